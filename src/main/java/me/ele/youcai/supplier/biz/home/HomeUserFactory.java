/*
 * Supplies the UserManager for the home screen by asking MainActivityModule again on every get()
 * call, with no caching here. A null result is refused, so callers only ever receive a non-null
 * manager.
 */
package me.ele.youcai.supplier.biz.home;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class HomeUserFactory implements Factory<UserManager> {
    private final MainActivityModule module;

    public HomeUserFactory(MainActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public UserManager get() {
        return provideUser();
    }

    public UserManager provideUser() {
        UserManager provided = module.provideUserManager();
        // A null from the module ends in a NullPointerException instead of being handed on.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<UserManager> create(MainActivityModule module) {
        return new HomeUserFactory(module);
    }
}
