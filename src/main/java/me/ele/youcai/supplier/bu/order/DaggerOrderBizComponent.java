/*
 * Builds the order business component, which fills an OrderManager's cache field. The builder
 * requires an OrderBizModule. initialize turns that module into a StatusBarOrderCache provider and
 * wraps it in OrderManagerMembersInjector, and inject hands each OrderManager to that injector.
 * The provider is created once per component, but each inject call asks the module for the cache
 * again.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerOrderBizComponent implements OrderBizComponent {
  private Provider<StatusBarOrderCache> cacheProvider;
  private MembersInjector<OrderManager> orderManagerMembersInjector;
  
  private DaggerOrderBizComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The provider has to exist before the members injector, because the injector keeps it and calls
   * get on it during every inject.
   */
  private void initialize(final Builder builder) {  
    this.cacheProvider = OrderBizModuleProvideOrderCacheFactory.create(builder.module);
    this.orderManagerMembersInjector = OrderManagerMembersInjector.create(cacheProvider);
  }
  
  @Override
  public void inject(OrderManager orderManager) {
    orderManagerMembersInjector.injectMembers(orderManager);
  }
  
  public static final class Builder {
    private OrderBizModule module;
    private Builder() {  
    }
    
    public OrderBizComponent build() {  
      // With no module set, build throws IllegalStateException because there is no default module.
      // setModule separately rejects null with a NullPointerException, so the module has to be set
      // before build.
      if (module == null) {
        throw new IllegalStateException("orderBiz_DaggerModule must be set");
      }
      return new DaggerOrderBizComponent(this);
    }
    
    public Builder setModule(OrderBizModule module) {
      if (module == null) {
        throw new NullPointerException("orderBiz_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
