package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import dagger.Provides;

import me.ele.omniknight.g;
import me.ele.youcai.supplier.biz.user.UserManager;

@dagger.Module
public class ModifySupplierInfoModule {
    /**
     * Created once from the activity in the constructor; both provider methods below obtain their
     * instances through this same helper.
     */
    protected final g helper;

    public ModifySupplierInfoModule(Activity activity) {
        helper = g.a(activity);
    }

    @Provides
    public UserManager provideUser() {
        return helper.b().a(UserManager.class);
    }

    @Provides
    public SupplierManager provideSupplierManager() {
        return helper.b().a(SupplierManager.class);
    }
}
