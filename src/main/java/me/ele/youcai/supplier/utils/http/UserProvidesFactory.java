package me.ele.youcai.supplier.utils.http;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Factory that asks RestAdapterModule for UserManager on every get and rejects a null result.
 */
public final class UserProvidesFactory implements Factory<UserManager> {

    private final RestAdapterModule module;

    public UserProvidesFactory(RestAdapterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public UserManager get() {
        UserManager user = module.provideUserManager();
        // A null from the module is turned into an immediate error, so injected userManager is
        // never null.
        if (user == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return user;
    }

    public static Factory<UserManager> create(RestAdapterModule module) {
        return new UserProvidesFactory(module);
    }
}
