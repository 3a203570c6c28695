/*
 * OkHttp interceptor that adds the IndexConfig app key and version to requests lacking the key
 * header. It passes the response's X-Freya-Index header to IndexConfig.updateUuid, which may start
 * an index fetch. Requests that already carry the key, or that run before init has set both
 * values, pass through unchanged.
 */
package me.ele.config.freya;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response;
        Request request = chain.request();

        if (TextUtils.isEmpty(request.header(IndexConfig.HEADER_APP_KEY))
            && !TextUtils.isEmpty(IndexConfig.appKey)
            && !TextUtils.isEmpty(IndexConfig.appVersion)) {
            response = chain.proceed(request.newBuilder()
                .addHeader(IndexConfig.HEADER_APP_KEY, IndexConfig.appKey)
                .addHeader(IndexConfig.HEADER_APP_VERSION, IndexConfig.appVersion).build());
            if (response != null) {
                final String value = response.header(IndexConfig.HEADER_FREYA_INDEX);
                IndexConfig.getInstance().updateUuid(IndexConfig.appContext, value);
            }
        } else {
            response = chain.proceed(request);
        }

        return response;
    }

}
