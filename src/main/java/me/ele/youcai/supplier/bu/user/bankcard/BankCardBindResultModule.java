/*
 * Supplies BankCardPresenter to the bind-result component by asking the activity's
 * ComponentProvider for its application-scope singleton, so the presenter is not built anew for
 * each activity.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class BankCardBindResultModule {

    protected final ComponentProvider helper;

    public BankCardBindResultModule(Activity activity) {
        this.helper = ComponentProvider.forActivity(activity);
    }

    @Provides
    public BankCardPresenter provideBankCardPresenter() {
        return helper.getApplicationScope().getSingleton(BankCardPresenter.class);
    }
}
