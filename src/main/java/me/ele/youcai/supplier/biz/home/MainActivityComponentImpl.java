/*
 * Dagger component for MainActivity, built by hand. The builder must receive a MainActivityModule;
 * build() then wires a UserManager provider from it through HomeUserFactory, and inject passes the
 * activity to MainActivityMembersInjector.
 */
package me.ele.youcai.supplier.biz.home;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class MainActivityComponentImpl
        implements MainActivityComponent {
    private Provider<UserManager> userManagerProvider;
    private MembersInjector<MainActivity> activityMembersInjector;

    private MainActivityComponentImpl(MainActivityComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static MainActivityComponentBuilder builder() {
        return new MainActivityComponentBuilder();
    }

    private void initialize(final MainActivityComponentBuilder builder) {
        // Providers are created once per component, so every inject call on this instance reads
        // from the same module.
        this.userManagerProvider = HomeUserFactory.create(builder.module);
        this.activityMembersInjector =
                MainActivityMembersInjector.create(
                        MembersInjectors.noOp(), userManagerProvider);
    }

    @Override
    public void inject(MainActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class MainActivityComponentBuilder {
        private MainActivityModule module;

        private MainActivityComponentBuilder() {
        }

        public MainActivityComponent build() {
            // Calling build without setModule fails here, before initialize would read a null
            // module.
            if (module == null) {
                throw new IllegalStateException(
                        "mainActivity_DaggerModule must be set");
            }
            return new MainActivityComponentImpl(this);
        }

        public MainActivityComponentBuilder setModule(MainActivityModule module) {
            // Rejects null at once. A later call replaces the module.
            if (module == null) {
                throw new NullPointerException("mainActivity_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
