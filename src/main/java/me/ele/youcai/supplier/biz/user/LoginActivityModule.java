/*
 * Supplies LoginActivity's UserManager and LoginManager by asking the application scope of the
 * activity's ComponentProvider for each type through getSingleton.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class LoginActivityModule {
    protected final ComponentProvider componentProvider;

    public LoginActivityModule(Activity activity) {
        // The provider is resolved once per module, so both provide methods go through the same
        // lookup.
        this.componentProvider = ComponentProvider.forActivity(activity);
    }

    @Provides
    public UserManager provideUserManager() {
        return componentProvider.getApplicationScope().getSingleton(UserManager.class);
    }

    @Provides
    public LoginManager provideLoginManager() {
        return componentProvider.getApplicationScope().getSingleton(LoginManager.class);
    }
}
