package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import dagger.Provides;

import me.ele.omniknight.g;

@dagger.Module
public class ReceiveOrderModule {
    /**
     * Built from the activity in the constructor. The SupplierManager provider below resolves its
     * instance through it.
     */
    protected final g helper;

    public ReceiveOrderModule(Activity activity) {
        helper = g.a(activity);
    }

    @Provides
    public SupplierManager provideSupplierManager() {
        return helper.b().a(SupplierManager.class);
    }
}
