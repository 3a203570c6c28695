/*
 * Supplies ModifyPasswordActivity's UserManager. Each time provideUserManager is called, it asks
 * the application scope of the activity's ComponentProvider for it through getSingleton.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class ModifyPasswordActivityModule {
    protected final ComponentProvider componentProvider;

    public ModifyPasswordActivityModule(Activity activity) {
        this.componentProvider = ComponentProvider.forActivity(activity);
    }

    @Provides
    public UserManager provideUserManager() {
        return componentProvider.getApplicationScope().getSingleton(UserManager.class);
    }
}
