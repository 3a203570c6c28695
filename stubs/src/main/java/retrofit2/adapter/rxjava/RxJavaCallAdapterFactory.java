// Stand-in for the in-house Retrofit fork's RxJava adapter (retrofit2.adapter.rxjava), which is not served.
package retrofit2.adapter.rxjava;

import retrofit2.CallAdapter;

/**
 * Registered with the builder only. No service method returns an Observable, so it adapts
 * nothing.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private RxJavaCallAdapterFactory() {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }
}
