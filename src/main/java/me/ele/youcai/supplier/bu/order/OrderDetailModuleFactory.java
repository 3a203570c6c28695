/*
 * Dagger factory that yields an OrderManager on every get call by delegating to
 * OrderDetailModule.provideOrderPresenter each time, with no caching. A null result is rejected
 * with a NullPointerException rather than passed on.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public final class OrderDetailModuleFactory implements Factory<OrderManager> {
  private final OrderDetailModule module;

  public OrderDetailModuleFactory(OrderDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public OrderManager get() {  
    OrderManager provided = module.provideOrderPresenter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OrderManager> create(OrderDetailModule module) {  
    return new OrderDetailModuleFactory(module);
  }
}
