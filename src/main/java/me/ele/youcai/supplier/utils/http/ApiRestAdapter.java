/*
 * Application-wide REST client with an empty path prefix. The superclass constructor has already
 * run init once; this constructor injects dependencies and runs init again. Callers obtain the
 * container's singleton and create Retrofit services from it.
 */
package me.ele.youcai.supplier.utils.http;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.omniknight.ComponentInjector;
import me.ele.omniknight.ComponentProvider;

@Singleton
public class ApiRestAdapter extends BaseRestAdapter {
    @Inject
    public ApiRestAdapter() {
        ComponentInjector.inject(this, application2);
        init(application2);
    }

    public static ApiRestAdapter rebuildClients() {
        return ComponentProvider.forCurrentApplication().getSingleton(ApiRestAdapter.class);
    }

    public static <T> T createService(Class<T> clazz) {
        return rebuildClients().getRetrofit().create(clazz);
    }

    @Override
    public String getPathPrefix() {
        return "";
    }
}
