/*
 * Supplies WithdrawService to the withdraw component by asking the activity's ComponentProvider
 * for an application-scope singleton of that class.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class WithdrawModule {
    protected final ComponentProvider activityHelper;

    public WithdrawModule(Activity activity) {
        // The helper is resolved once, from the activity that WithdrawComponentBuilder passes in.
        this.activityHelper = ComponentProvider.forActivity(activity);
    }

    @Provides
    public WithdrawService provideWithdrawService() {
        return activityHelper.getApplicationScope().getSingleton(WithdrawService.class);
    }
}
