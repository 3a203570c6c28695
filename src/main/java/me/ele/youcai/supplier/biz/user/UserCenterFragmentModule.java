/*
 * Dagger module for UserCenterFragment that builds a ComponentProvider from the fragment. It
 * resolves three dependencies, UserManager, LoginManager and BackdoorHandler, each as a singleton
 * from the provider's application scope.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.component.BackdoorHandler;

@Module
public class UserCenterFragmentModule {

    protected final ComponentProvider provider;

    public UserCenterFragmentModule(Fragment fragment) {
        provider = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public UserManager provideUserManager() {
        return provider.getApplicationScope().getSingleton(UserManager.class);
    }

    /**
     * LoginManager is looked up as an application-scope singleton rather than constructed here, so
     * the fragment gets whatever instance that scope holds.
     */
    @Provides
    public LoginManager provideLoginManager() {
        return provider.getApplicationScope().getSingleton(LoginManager.class);
    }

    /**
     * Dagger binds this by its return type, BackdoorHandler, so the method name plays no part in
     * resolution.
     */
    @Provides
    public BackdoorHandler provideComponent() {
        return provider.getApplicationScope().getSingleton(BackdoorHandler.class);
    }

}
