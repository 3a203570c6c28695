// Stand-in for the in-house Retrofit fork (call execution of retrofit2), which is not served.
package retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.ResponseBody;
import retrofit2.plus.RetrofitPlusCallBack;

/**
 * Runs one request on OkHttp's dispatcher. The body is read and converted on the OkHttp thread;
 * the callback is told on the main thread: onCallStart, then one outcome, then onCallFinish.
 */
final class OkHttpCall<T> implements Call<T>, Callback {

    private final Converter<ResponseBody, T> responseConverter;
    private final RetrofitPlusCallBack<T> callback;

    OkHttpCall(Converter<ResponseBody, T> responseConverter, RetrofitPlusCallBack<T> callback) {
        this.responseConverter = responseConverter;
        this.callback = callback;
    }

    void enqueue(okhttp3.Call rawCall) {
        deliverStart();
        rawCall.enqueue(this);
    }

    /**
     * For a request that could not be built: it is reported without being sent.
     */
    void fail(Throwable t) {
        deliverStart();
        deliverFailure(t);
    }

    @Override
    public void onFailure(okhttp3.Call rawCall, IOException e) {
        deliverFailure(e);
    }

    @Override
    public void onResponse(okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        final Response<T> response;
        try {
            response = parseResponse(rawResponse);
        } catch (Throwable t) {
            deliverFailure(t);
            return;
        }
        final OkHttpCall<T> call = this;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (response.code() >= 200 && response.code() < 300) {
                    callback.onHttpSuccess(call, response);
                } else {
                    callback.onHttpFailure(call, response);
                }
                callback.onCallFinish();
            }
        });
    }

    private Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        int code = rawResponse.code();
        try {
            if (code < 200 || code >= 300) {
                return new Response<>(rawResponse, null, rawBody.string());
            }
            if (code == 204 || code == 205) {
                return new Response<>(rawResponse, null, null);
            }
            return new Response<>(rawResponse, responseConverter.convert(rawBody), null);
        } finally {
            rawBody.close();
        }
    }

    private void deliverStart() {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onCallStart();
            }
        });
    }

    private void deliverFailure(final Throwable t) {
        final OkHttpCall<T> call = this;
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onNetFailure(call, t);
                callback.onCallFinish();
            }
        });
    }

    /**
     * Runs at once on the main thread, else posts there, so the order of delivery is kept.
     */
    private static void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
