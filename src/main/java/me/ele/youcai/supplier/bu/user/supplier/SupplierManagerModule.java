/*
 * Gives SupplierManager's component a UserManager, looked up as an application-scope singleton
 * through a ComponentProvider built from the Application rather than from an activity.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Application;

import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@dagger.Module
public class SupplierManagerModule {
    protected final ComponentProvider helper;

    public SupplierManagerModule(Application application) {
        helper = ComponentProvider.forApplication(application);
    }

    @Provides
    public UserManager provideUser() {
        return helper.getApplicationScope().getSingleton(UserManager.class);
    }
}
