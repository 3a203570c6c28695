/*
 * Dagger factory that asks UploadAsyncModule for an ApiRestAdapter on every get call, keeping no
 * cached copy, and turns a null result into a NullPointerException. create is the static entry
 * used by the component.
 */
package me.ele.youcai.supplier.utils;

import dagger.internal.Factory;

import me.ele.youcai.supplier.utils.http.ApiRestAdapter;

public final class UploadServiceFactory implements Factory<ApiRestAdapter> {
    private final UploadAsyncModule module;

    public UploadServiceFactory(UploadAsyncModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiRestAdapter get() {
        ApiRestAdapter provided = this.module.provideApiService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ApiRestAdapter> create(UploadAsyncModule module) {
        return new UploadServiceFactory(module);
    }
}
