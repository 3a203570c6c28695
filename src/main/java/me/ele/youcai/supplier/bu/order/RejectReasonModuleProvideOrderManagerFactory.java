/*
 * Adapts RejectReasonModule.provideOrderManager to a Dagger Factory, calling the module again each
 * time get runs.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public final class RejectReasonModuleProvideOrderManagerFactory implements Factory<OrderManager> {
  private final RejectReasonModule module;
  
  public RejectReasonModuleProvideOrderManagerFactory(RejectReasonModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public OrderManager get() {  
    OrderManager provided = module.provideOrderManager();
    // A null manager becomes a NullPointerException here, so the activity's orderPresenter is
    // never set to null by this path.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<OrderManager> create(RejectReasonModule module) {  
    return new RejectReasonModuleProvideOrderManagerFactory(module);
  }
}
