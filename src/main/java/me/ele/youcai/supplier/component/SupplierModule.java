/*
 * Dagger module that looks up the application-scope UserManager and LoginManager singletons
 * through a ComponentProvider built for the Application passed in.
 */
package me.ele.youcai.supplier.component;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Dagger 模块
 */
@Module
public class SupplierModule {
    protected final ComponentProvider omniknightHelper;

    public SupplierModule(Application app) {
        omniknightHelper = ComponentProvider.forApplication(app);
    }

    @Provides
    public UserManager provideUserManager() {
        // Both provides methods share one ComponentProvider, and each call queries the application
        // scope again.
        return omniknightHelper.getApplicationScope().getSingleton(UserManager.class);
    }

    @Provides
    public LoginManager provideAccountService() {
        return omniknightHelper.getApplicationScope().getSingleton(LoginManager.class);
    }

}
