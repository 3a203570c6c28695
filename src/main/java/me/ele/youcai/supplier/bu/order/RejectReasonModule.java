/*
 * Provides OrderManager to the reject-reason component by asking the activity's container for the
 * application-scope singleton, so it returns the same manager the rest of the app uses.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class RejectReasonModule {
    protected final me.ele.omniknight.ComponentProvider container;

    public RejectReasonModule(Activity activity) {
        this.container = me.ele.omniknight.ComponentProvider.forActivity(activity);
    }

    @Provides
    public OrderManager provideOrderManager() {
        return container.getApplicationScope().getSingleton(OrderManager.class);
    }
}
