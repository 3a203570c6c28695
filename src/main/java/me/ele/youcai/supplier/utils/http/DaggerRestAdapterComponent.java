/*
 * Hand-written Dagger component for BaseRestAdapter. It combines a UserManager provider drawn from
 * the module with RestAdapterMembersInjector, and injectInto delegates to that injector.
 */
package me.ele.youcai.supplier.utils.http;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerRestAdapterComponent implements RestAdapterComponent {
    private Provider<UserManager> userProvider;
    private MembersInjector<BaseRestAdapter> membersInjector;

    private DaggerRestAdapterComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.userProvider = UserProvidesFactory.create(builder.module);
        // The ApiConfig base injector is a no-op, so only userManager is injected.
        this.membersInjector = RestAdapterMembersInjector.create(MembersInjectors.<ApiConfig>noOp(), userProvider);
    }

    @Override
    public void injectInto(BaseRestAdapter clients) {
        membersInjector.injectMembers(clients);
    }

    public static final class Builder {
        private RestAdapterModule module;

        private Builder() {
        }

        public RestAdapterComponent build() {
            // build fails without a module; setModule rejects null earlier, so this covers a
            // builder that never called setModule.
            if (module == null) {
                throw new IllegalStateException("baseRestAdapterManager_DaggerModule must be set");
            }
            return new DaggerRestAdapterComponent(this);
        }

        public Builder setModule(RestAdapterModule module) {
            if (module == null) {
                throw new NullPointerException("baseRestAdapterManager_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
