/*
 * Dagger module that exposes the application-wide UserManager singleton, looked up through a
 * ComponentProvider obtained for the given Activity.
 */
package me.ele.youcai.supplier.component;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Dagger 模块
 */
@Module
public class LauncherModule {

    protected final ComponentProvider injector;

    public LauncherModule(Activity activity) {
        injector = ComponentProvider.forActivity(activity);
    }

    @Provides
    public UserManager provideUserManager() {
        // LauncherUserFactory rejects a null result from this method.
        return injector.getApplicationScope().getSingleton(UserManager.class);
    }
}
