/*
 * Factory that builds an ApiRestAdapter with new and then applies the given members injector. Each
 * get returns a fresh instance.
 */
package me.ele.youcai.supplier.utils.http;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApiRestAdapterFactory implements Factory<ApiRestAdapter> {
    private final MembersInjector<ApiRestAdapter> membersInjector;

    public ApiRestAdapterFactory(MembersInjector<ApiRestAdapter> membersInjector) {
        // The null check runs only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ApiRestAdapter get() {
        ApiRestAdapter instance = new ApiRestAdapter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ApiRestAdapter> create(MembersInjector<ApiRestAdapter> membersInjector) {
        return new ApiRestAdapterFactory(membersInjector);
    }
}
