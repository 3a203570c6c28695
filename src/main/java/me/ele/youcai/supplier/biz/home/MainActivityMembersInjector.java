/*
 * Fills the injectable members of a MainActivity. It first runs the injector for
 * BaseLoadingActivity on the same instance, then sets the userManager field from the provider.
 * That field is assigned directly, so it must stay visible within this package.
 */
package me.ele.youcai.supplier.biz.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final MembersInjector<BaseLoadingActivity> baseInjector;
    private final Provider<UserManager> userProvider;

    public MainActivityMembersInjector(MembersInjector<BaseLoadingActivity> baseInjector, Provider<UserManager> userProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert userProvider != null;
        this.userProvider = userProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(MainActivity instance) {
        // A null instance is rejected before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // Runs after the base injection. Each call asks the provider again, so whether the manager
        // is shared depends on the provider.
        instance.userManager = userProvider.get();
    }

    public static MembersInjector<MainActivity> create(MembersInjector<BaseLoadingActivity> baseInjector, Provider<UserManager> userProvider) {
        return new MainActivityMembersInjector(baseInjector, userProvider);
    }
}
