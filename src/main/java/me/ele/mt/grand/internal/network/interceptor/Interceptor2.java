/*
 * Hooks that take an okhttp Request or Response and return one in its place, with a nested
 * provider that supplies such a hook.
 */
package me.ele.mt.grand.internal.network.interceptor;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor2 {

    Request interceptRequest(Request request);

    Response interceptResponse(Response response);

    interface InterceptorProvider {

        Interceptor2 getInterceptor();
    }
}
