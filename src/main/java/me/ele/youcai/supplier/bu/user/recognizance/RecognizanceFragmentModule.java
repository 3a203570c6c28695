/*
 * Dagger module that resolves the host's ComponentProvider once from the given fragment. On each
 * provideUser call it asks that provider's application scope for the UserManager singleton.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class RecognizanceFragmentModule {

    protected final ComponentProvider holder;

    public RecognizanceFragmentModule(Fragment fragment) {
        holder = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public UserManager provideUser() {
        return holder.getApplicationScope().getSingleton(UserManager.class);
    }
}
