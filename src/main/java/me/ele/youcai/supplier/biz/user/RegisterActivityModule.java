/*
 * Dagger module for RegisterActivity that builds a ComponentProvider from the activity but
 * resolves UserManager from its application scope.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class RegisterActivityModule {

    protected final ComponentProvider provider;

    public RegisterActivityModule(Activity activity) {
        provider = ComponentProvider.forActivity(activity);
    }

    /**
     * Looks up the UserManager singleton in the application scope instead of an activity scope.
     */
    @Provides
    public UserManager provideUserManager() {
        return provider.getApplicationScope().getSingleton(UserManager.class);
    }

}
