/*
 * Dagger module that supplies ApiRestAdapter by asking the application's ComponentProvider for its
 * application-scope singleton. The provider is obtained once, in the constructor; each
 * provideApiService call looks the singleton up again.
 */
package me.ele.youcai.supplier.utils;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.utils.http.ApiRestAdapter;

@Module
public class UploadAsyncModule {

    protected final ComponentProvider omniknightHelper;

    public UploadAsyncModule(Application application) {
        omniknightHelper = ComponentProvider.forApplication(application);
    }

    @Provides
    public ApiRestAdapter provideApiService() {
        return omniknightHelper.getApplicationScope().getSingleton(ApiRestAdapter.class);
    }
}
