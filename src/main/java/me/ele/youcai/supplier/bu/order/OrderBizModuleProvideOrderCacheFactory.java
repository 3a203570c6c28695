/*
 * Adapts OrderBizModule.provideOrderCache to a Dagger Factory, calling the module again on each
 * get.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public final class OrderBizModuleProvideOrderCacheFactory implements Factory<StatusBarOrderCache> {
  private final OrderBizModule module;
  
  public OrderBizModuleProvideOrderCacheFactory(OrderBizModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public StatusBarOrderCache get() {  
    StatusBarOrderCache provided = module.provideOrderCache();
    // A null cache becomes a NullPointerException here, so OrderManager is never injected with a
    // null cache.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<StatusBarOrderCache> create(OrderBizModule module) {  
    return new OrderBizModuleProvideOrderCacheFactory(module);
  }
}
