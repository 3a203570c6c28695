package me.ele.youcai.supplier.bu.order;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class RejectReasonModule {
    protected final me.ele.omniknight.g container;

    /**
     * The container is taken from the activity once, when the module is built.
     */
    public RejectReasonModule(Activity activity) {
        this.container = me.ele.omniknight.g.a(activity);
    }

    @Provides
    public OrderManager provideOrderManager() {
        return container.b().a(OrderManager.class);
    }
}
