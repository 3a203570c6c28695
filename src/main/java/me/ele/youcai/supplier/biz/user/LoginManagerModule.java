/*
 * Dagger module that resolves UserManager from the application scope of a ComponentProvider built
 * for the given Application.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class LoginManagerModule {

    protected final ComponentProvider provider;

    public LoginManagerModule(Application application) {
        provider = ComponentProvider.forApplication(application);
    }

    /**
     * Each call looks up the UserManager singleton in the application scope rather than
     * constructing one.
     */
    @Provides
    public UserManager provideUserManager() {
        return provider.getApplicationScope().getSingleton(UserManager.class);
    }

}
