/*
 * Dagger module for SetPasswordFragment that builds a ComponentProvider from the fragment but
 * resolves UserManager from its application scope.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class SetPasswordFragmentModule {

    protected final ComponentProvider provider;

    public SetPasswordFragmentModule(Fragment fragment) {
        provider = ComponentProvider.forFragment(fragment);
    }

    /**
     * Looks up the UserManager singleton in the application scope instead of a fragment scope.
     */
    @Provides
    public UserManager provideUserManager() {
        return provider.getApplicationScope().getSingleton(UserManager.class);
    }

}
