/*
 * Component that fills RejectAfterSalesActivity. The builder takes a RejectAfterSalesModule,
 * initialize wraps that module in a provider for SvcBiz and an injector for the activity, and
 * inject hands each activity to that injector. The base activity gets a no-op injector, so svcBiz
 * is the only field set.
 */
package me.ele.youcai.supplier.bu.order.svc;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RejectAfterSalesComponentImpl implements RejectAfterSalesComponent {
    private MembersInjector<RejectAfterSalesActivity> membersInjector;

    private Provider<SvcBiz> svcBizProvider;

    private RejectAfterSalesComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The provider asks the module on every get, so each inject goes back to the module.
        this.svcBizProvider = SvcBizProviderFactory.create(builder.module);

        this.membersInjector =
                RejectAfterSalesActivity_MembersInjector.create(
                        MembersInjectors.noOp(), svcBizProvider);
    }

    @Override
    public void inject(RejectAfterSalesActivity instance) {
        membersInjector.injectMembers(instance);
    }

    public static final class Builder {
        private RejectAfterSalesModule module;

        private Builder() {
        }

        /**
         * build refuses to run without a module, and module refuses null, so a built component
         * always has one.
         */
        public RejectAfterSalesComponent build() {
            if (module == null) {
                throw new IllegalStateException("rejectAfterSalesActivity_DaggerModule must be set");
            }
            return new RejectAfterSalesComponentImpl(this);
        }

        public Builder module(RejectAfterSalesModule module) {
            if (module == null) {
                throw new NullPointerException("rejectAfterSalesActivity_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
