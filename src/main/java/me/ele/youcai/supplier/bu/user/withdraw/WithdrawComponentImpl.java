/*
 * Implements WithdrawComponent by wiring a WithdrawServiceFactory over the module into a
 * WithdrawMembersInjector, then delegating inject to it. Instances come only from Builder, which
 * requires a non-null module before build.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class WithdrawComponentImpl implements WithdrawComponent {
    private MembersInjector<WithdrawActivity> withdrawActivityMembersInjector;

    private Provider<WithdrawService> provideWithdrawServiceProvider;

    private WithdrawComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The factory asks the module on every get, so nothing is cached at this level.
        this.provideWithdrawServiceProvider =
                WithdrawServiceFactory.create(builder.withdrawModule);
        // The supertype injector is a no-op, so inject sets only withdrawService and nothing
        // declared on BaseLoadingActivity.
        this.withdrawActivityMembersInjector =
                WithdrawMembersInjector.create(
                        MembersInjectors.<BaseLoadingActivity>noOp(), provideWithdrawServiceProvider);
    }

    @Override
    public void inject(WithdrawActivity activity) {
        withdrawActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private WithdrawModule withdrawModule;

        private Builder() {
        }

        public WithdrawComponent build() {
            // Calling build without setModule fails here instead of producing a component whose
            // factory has a null module.
            if (withdrawModule == null) {
                throw new IllegalStateException("withdrawActivity_DaggerModule must be set");
            }
            return new WithdrawComponentImpl(this);
        }

        public Builder setModule(WithdrawModule module) {
            // Rejects null at once, so a missing module surfaces at the setModule call rather than
            // later at build or inject time.
            if (module == null) {
                throw new NullPointerException("withdrawActivity_DaggerModule");
            }
            this.withdrawModule = module;
            return this;
        }
    }
}
