/*
 * Dagger module that resolves the application-scoped UserManager singleton through the component
 * container for a given Application.
 */
package me.ele.youcai.supplier.utils.http;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class RestAdapterModule {
    protected final ComponentProvider container;

    public RestAdapterModule(Application application) {
        // The container is looked up once when the module is built; the application must not be
        // null.
        this.container = ComponentProvider.forApplication(application);
    }

    @Provides
    public UserManager provideUserManager() {
        return container.getApplicationScope().getSingleton(UserManager.class);
    }
}
