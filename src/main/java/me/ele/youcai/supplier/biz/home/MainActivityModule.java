/*
 * Dagger module for MainActivity. It resolves the host activity's ComponentProvider once at
 * construction and serves UserManager as that provider's application-scope singleton on each call.
 */
package me.ele.youcai.supplier.biz.home;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class MainActivityModule {

    protected final ComponentProvider componentRegistry;

    public MainActivityModule(Activity host) {
        componentRegistry = ComponentProvider.forActivity(host);
    }

    @Provides
    public UserManager provideUserManager() {
        return componentRegistry.getApplicationScope().getSingleton(UserManager.class);
    }
}
