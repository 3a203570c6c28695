/*
 * Fills the injected field of a RejectAfterSalesActivity: the injector for the base activity runs
 * first, then svcBiz takes a value from its provider. RejectAfterSalesComponentImpl creates it
 * through create, passing a no-op base injector.
 */
package me.ele.youcai.supplier.bu.order.svc;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class RejectAfterSalesActivity_MembersInjector
        implements MembersInjector<RejectAfterSalesActivity> {
    private final MembersInjector<BaseLoadingActivity> superInjector;
    private final Provider<SvcBiz> svcBizProvider;

    public RejectAfterSalesActivity_MembersInjector(MembersInjector<BaseLoadingActivity> superInjector,
                                                    Provider<SvcBiz> svcBizProvider) {
        // Assertions run only when enabled, so a null argument can otherwise pass here and fail
        // later in injectMembers.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert svcBizProvider != null;
        this.svcBizProvider = svcBizProvider;
    }

    @Override
    public void injectMembers(RejectAfterSalesActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superInjector.injectMembers(instance);
        // The provider is asked on each injection; whether the same SvcBiz comes back depends on
        // that provider.
        instance.svcBiz = svcBizProvider.get();
    }

    public static MembersInjector<RejectAfterSalesActivity> create(
            MembersInjector<BaseLoadingActivity> superInjector, Provider<SvcBiz> svcBizProvider) {
        return new RejectAfterSalesActivity_MembersInjector(superInjector, svcBizProvider);
    }
}
