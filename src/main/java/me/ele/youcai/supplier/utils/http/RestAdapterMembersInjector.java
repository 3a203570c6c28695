/*
 * Members injector for BaseRestAdapter. It runs the ApiConfig base injector and then sets
 * userManager from the provider. It is created through create by DaggerRestAdapterComponent.
 */
package me.ele.youcai.supplier.utils.http;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class RestAdapterMembersInjector implements MembersInjector<BaseRestAdapter> {

    private final MembersInjector<ApiConfig> baseInjector;
    private final Provider<UserManager> userProvider;

    public RestAdapterMembersInjector(MembersInjector<ApiConfig> baseInjector,
                                      Provider<UserManager> userProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert userProvider != null;
        this.userProvider = userProvider;
    }

    @Override
    public void injectMembers(BaseRestAdapter instance) {
        // A null instance fails fast.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Base-class injection runs first, so fields declared in ApiConfig are set before this
        // class's own.
        baseInjector.injectMembers(instance);
        // userManager is package-private, which lets this injector in the same package assign it
        // directly. Each injection asks the provider again.
        instance.userManager = userProvider.get();
    }

    public static MembersInjector<BaseRestAdapter> create(
            MembersInjector<ApiConfig> baseInjector, Provider<UserManager> userProvider) {
        return new RestAdapterMembersInjector(baseInjector, userProvider);
    }
}
