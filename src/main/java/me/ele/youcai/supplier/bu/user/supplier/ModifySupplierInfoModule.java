/*
 * Supplies UserManager and SupplierManager to ModifySupplierInfoActivity's component by looking
 * both up as application-scope singletons through a ComponentProvider built from the activity.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@dagger.Module
public class ModifySupplierInfoModule {
    /**
     * Set once in the constructor; both provider methods read through it.
     */
    protected final ComponentProvider helper;

    public ModifySupplierInfoModule(Activity activity) {
        helper = ComponentProvider.forActivity(activity);
    }

    @Provides
    public UserManager provideUser() {
        return helper.getApplicationScope().getSingleton(UserManager.class);
    }

    @Provides
    public SupplierManager provideSupplierManager() {
        return helper.getApplicationScope().getSingleton(SupplierManager.class);
    }
}
