package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Application;

import dagger.Provides;

import me.ele.omniknight.g;
import me.ele.youcai.supplier.biz.user.UserManager;

@dagger.Module
public class SupplierManagerModule {
    /**
     * Built from the Application rather than an activity. provideUser resolves its UserManager
     * through it.
     */
    protected final g helper;

    public SupplierManagerModule(Application application) {
        helper = g.a(application);
    }

    @Provides
    public UserManager provideUser() {
        return helper.b().a(UserManager.class);
    }
}
