/*
 * Provider that asks RejectAfterSalesModule for SvcBiz on every get and turns a null result into a
 * NullPointerException, because the provides method is not marked as allowed to return null.
 */
package me.ele.youcai.supplier.bu.order.svc;

import dagger.internal.Factory;

public final class SvcBizProviderFactory implements Factory<SvcBiz> {
    private final RejectAfterSalesModule module;

    public SvcBizProviderFactory(RejectAfterSalesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SvcBiz get() {
        SvcBiz provided = module.provideSvcBiz();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SvcBiz> create(RejectAfterSalesModule module) {
        return new SvcBizProviderFactory(module);
    }
}
