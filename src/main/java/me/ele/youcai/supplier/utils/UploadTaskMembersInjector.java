/*
 * Fills an ImageUploadTask's injected apiService field: it first lets the supertype injector
 * handle DialogAsyncTask members, then assigns a value from the provider. The field is
 * package-private, so this class writes it directly from the same package. Each injectMembers call
 * asks the provider again, and a null task is rejected with NullPointerException before anything
 * is set.
 */
package me.ele.youcai.supplier.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.common.DialogAsyncTask;
import me.ele.youcai.supplier.utils.http.ApiRestAdapter;

public final class UploadTaskMembersInjector implements MembersInjector<ImageUploadTask> {
    private final MembersInjector<DialogAsyncTask<String, Void, String>> supertypeInjector;
    private final Provider<ApiRestAdapter> apiServiceProvider;

    public UploadTaskMembersInjector(MembersInjector<DialogAsyncTask<String, Void, String>> supertypeInjector, Provider<ApiRestAdapter> apiServiceProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(ImageUploadTask instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.apiService = apiServiceProvider.get();
    }

    public static MembersInjector<ImageUploadTask> create(MembersInjector<DialogAsyncTask<String, Void, String>> supertypeInjector, Provider<ApiRestAdapter> apiServiceProvider) {
        return new UploadTaskMembersInjector(supertypeInjector, apiServiceProvider);
    }
}
