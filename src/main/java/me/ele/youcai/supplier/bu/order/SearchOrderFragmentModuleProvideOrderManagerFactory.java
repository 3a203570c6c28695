/*
 * Adapts SearchOrderFragmentModule.provideOrderManager to a Dagger Factory, calling the module
 * again on each get instead of keeping the first result.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public final class SearchOrderFragmentModuleProvideOrderManagerFactory implements Factory<OrderManager> {
  private final SearchOrderFragmentModule module;
  
  public SearchOrderFragmentModuleProvideOrderManagerFactory(SearchOrderFragmentModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public OrderManager get() {  
    OrderManager provided = module.provideOrderManager();
    // A null manager is rejected here with a NullPointerException, so orderPresenter is never
    // injected as null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<OrderManager> create(SearchOrderFragmentModule module) {  
    return new SearchOrderFragmentModuleProvideOrderManagerFactory(module);
  }
}
