/*
 * A dagger factory that builds a new OrderOperateListenerIml on every get() call. The single enum
 * constant is the factory object that create() returns.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import dagger.internal.Factory;

public enum OrderOperateListenerIml_Factory implements Factory<OrderOperateListenerIml> {
    INSTANCE;

    @Override public OrderOperateListenerIml get() {
        return newInstance();
    }

    public OrderOperateListenerIml newInstance() {
        return new OrderOperateListenerIml();
    }

    public static Factory<OrderOperateListenerIml> create() {
        return INSTANCE;
    }
}
