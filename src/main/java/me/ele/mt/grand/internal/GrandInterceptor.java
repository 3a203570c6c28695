package me.ele.mt.grand.internal;

import java.io.IOException;

import me.ele.mt.grand.internal.network.interceptor.Interceptor2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Passes the request and the response of an OkHttp call through the
 * {@link Interceptor2} given by the {@link Interceptor2.InterceptorProvider}.
 */
public class GrandInterceptor implements Interceptor {
    /**
     * An existing instance is looked for so that repeated calls, such as createClientBuilder
     * followed by installInterceptor, add only one. The same builder is returned either way.
     */
    public static OkHttpClient.Builder install(OkHttpClient.Builder builder, Interceptor2.InterceptorProvider provider) {
        // if already installed, don't need to install again
        for (Interceptor i : builder.interceptors()) {
            if (i instanceof GrandInterceptor) {
                return builder;
            }
        }
        return builder.addInterceptor(new GrandInterceptor(provider));
    }

    private final Interceptor2.InterceptorProvider provider;

    /**
     * Instances are only created through install.
     */
    private GrandInterceptor(Interceptor2.InterceptorProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The provider is asked on every call. The request is rewritten before proceeding and the
        // response is processed before it is returned.
        Interceptor2 interceptor = provider.getInterceptor();
        return interceptor.interceptResponse(chain.proceed(interceptor.interceptRequest(chain.request())));
    }
}
