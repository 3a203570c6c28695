/*
 * Supplies a BackdoorHandler to LoginFragment by asking the application scope of the fragment's
 * ComponentProvider for it through getSingleton.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.component.BackdoorHandler;

@Module
public class LoginFragmentModule {
    protected final ComponentProvider componentProvider;

    public LoginFragmentModule(Fragment fragment) {
        // Resolved once per module, from the fragment given to the constructor.
        this.componentProvider = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public BackdoorHandler provideComponent() {
        return componentProvider.getApplicationScope().getSingleton(BackdoorHandler.class);
    }
}
