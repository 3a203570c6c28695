/*
 * Posts upload bodies as JSON over OkHttp and reports a boolean result through a callback. One
 * shared client serves every upload. addLogInterceptor swaps it for a copy that logs full request
 * and response bodies through ALog. The endpoint depends on debug mode, and in debug mode with
 * throwError set, error responses are decoded for diagnostics.
 */
package me.ele.wp.apfanswers.internal;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;

import me.ele.foundation.AppInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

class HttpUploader {
    private static String BETA_URL = "http://monitor-beta.example/log";
    private static String PRODUCT_URL = "https://monitor.example/log";

    private static OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    interface HttpCallBack {
        void onSuccess(boolean success);
    }

    /**
     * Replaces the shared client, so only calls started afterwards are logged. Each call adds one
     * more interceptor.
     */
    static void addLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                ALog.debug(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = client.newBuilder()
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Asynchronous: enqueue returns at once, and the callback runs later on an OkHttp thread. It
     * gets true only for status 200, and false for a network failure or any other status.
     */
    static void upload(String content, final HttpCallBack callBack) {
        String url = ApmConfig.debug ? BETA_URL : PRODUCT_URL;
        RequestBody requestBody = RequestBody.create(JSON, content);
        Request request = new Request.Builder()
                .header("x-bundle-id", AppInfo.getPackageName())
                .header("SDK-version", "Android-0.1.2")
                .url(url)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ALog.debug(e.toString());
                callBack.onSuccess(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    response.close();
                    callBack.onSuccess(true);
                } else {
                    ALog.debug("HttpUploader onFailure" + response.toString());
                    // The error body is decoded as HttpError. For FORMAT_ERROR or
                    // PROJECT_NOT_FOUND a RuntimeException carrying its message is thrown. Like
                    // any decoding failure, it is caught just below and printed, so the callback
                    // still receives false.
                    if (ApmConfig.debug && ApmConfig.throwError) {
                        try {
                            Gson gson = new Gson();
                            HttpError httpError = gson.fromJson(response.body().string(), HttpError.class);
                            if (httpError != null) {
                                String name = httpError.getName();
                                if ("FORMAT_ERROR".equals(name) || "PROJECT_NOT_FOUND".equals(name)) {
                                    throw new RuntimeException(httpError.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The response is closed in both branches to release the connection.
                    response.close();
                    callBack.onSuccess(false);
                }
            }
        });
    }
}
