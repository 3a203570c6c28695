/*
 * Single-instance factory that creates a new SvcBiz on every get; create always returns INSTANCE.
 */
package me.ele.youcai.supplier.bu.order.svc;

import dagger.internal.Factory;

public enum SvcBiz_Factory implements Factory<SvcBiz> {
    INSTANCE;

    @Override
    public SvcBiz get() {
        return new SvcBiz();
    }

    public static Factory<SvcBiz> create() {
        return INSTANCE;
    }
}
