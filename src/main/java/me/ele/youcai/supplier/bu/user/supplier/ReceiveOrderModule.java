/*
 * Supplies ReceiveOrderActivity's component with SupplierManager, fetched as an application-scope
 * singleton through a ComponentProvider made from the activity.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@dagger.Module
public class ReceiveOrderModule {
    protected final ComponentProvider helper;

    public ReceiveOrderModule(Activity activity) {
        helper = ComponentProvider.forActivity(activity);
    }

    @Provides
    public SupplierManager provideSupplierManager() {
        return helper.getApplicationScope().getSingleton(SupplierManager.class);
    }
}
