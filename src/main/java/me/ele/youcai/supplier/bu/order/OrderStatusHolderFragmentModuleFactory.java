/*
 * Dagger factory for the OrderManager dependency of OrderStatusHolderFragment. Each get call goes
 * back to the module's provideOrderPresenter, so no value is cached here. A null result becomes a
 * NullPointerException because the provides method is not marked @Nullable.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public final class OrderStatusHolderFragmentModuleFactory implements Factory<OrderManager> {
  private final OrderStatusHolderFragmentModule module;

  public OrderStatusHolderFragmentModuleFactory(OrderStatusHolderFragmentModule module) {  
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

  public static Factory<OrderManager> create(OrderStatusHolderFragmentModule module) {  
    return new OrderStatusHolderFragmentModuleFactory(module);
  }
}
