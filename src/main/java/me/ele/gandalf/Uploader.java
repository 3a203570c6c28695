package me.ele.gandalf;

import java.io.IOException;

import me.ele.base.Logger2;
import me.ele.foundation.EnvManager;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts payloads to the collector of the current environment and tells whether the server took
 * them. A set UploadListener sees every body and its headers before the request goes out.
 */
class Uploader {

    private static final String TAG = "Gandalf.Uploader";

    private final EventQueue queue;

    private Uploader(EventQueue queue) {
        this.queue = queue;
    }

    static Uploader of(EventQueue queue) {
        return new Uploader(queue);
    }

    /**
     * A payload without its own url or body goes to the environment's collector as its JSON.
     */
    boolean upload(EventPayload payload) {
        String url = payload.getServerUrl() != null ? payload.getServerUrl() : collectorUrl();
        RequestBody body = payload.createBody();
        if (body == null) {
            body = BodyFactory.STRING_BODY.toBody(payload.toJson());
        }
        return post(url, body, payload.getHeaders());
    }

    boolean upload(RequestBody body) {
        return post(collectorUrl(), body, null);
    }

    boolean upload(String json) {
        return post(collectorUrl(), BodyFactory.STRING_BODY.toBody(json), null);
    }

    private static String collectorUrl() {
        return (EnvManager.isTesting() ? GandalfEnv.TESTING : GandalfEnv.PRODUCTION).getUrl();
    }

    /**
     * Runs on the caller's thread. Only a 2xx answer counts as sent.
     */
    private boolean post(String url, RequestBody body, Headers headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();

        Gandalf.UploadListener listener = queue.getListener();
        if (listener != null) {
            listener.onUpload(body, request.headers(), Gandalf.getApplication().getPackageName());
        }

        Response response = null;
        try {
            response = queue.clientFor(url).newCall(request).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            Logger2.log(TAG, "upload to " + url, e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
