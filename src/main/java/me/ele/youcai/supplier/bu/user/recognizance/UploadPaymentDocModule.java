/*
 * Dagger module that resolves the host's ComponentProvider once from the given activity. On each
 * provideUser call it asks that provider's application scope for the UserManager singleton.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class UploadPaymentDocModule {
    protected final ComponentProvider holder;

    public UploadPaymentDocModule(Activity activity) {
        holder = ComponentProvider.forActivity(activity);
    }

    @Provides
    public UserManager provideUser() {
        return holder.getApplicationScope().getSingleton(UserManager.class);
    }
}
