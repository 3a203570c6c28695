/*
 * Builds the component that injects OrderDetailActivity. The builder requires an
 * OrderDetailModule. initialize turns the module into an OrderManager provider through
 * OrderDetailModuleFactory and gives that provider to OrderDetailActivityMembersInjector, and
 * inject passes each activity to that injector. The module is fixed when the builder runs and is
 * shared by every later inject call on this component.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerOrderDetailComponent implements OrderDetailComponent {
  private Provider<OrderManager> orderManagerProvider;
  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;
  
  private DaggerOrderDetailComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    this.orderManagerProvider = OrderDetailModuleFactory.create(builder.module);
    // MembersInjectors.noOp() is passed as the superclass injector, so this component fills no
    // fields declared in the activity's superclasses.
    this.orderDetailActivityMembersInjector = OrderDetailActivityMembersInjector.create(MembersInjectors.noOp(), orderManagerProvider);
  }
  
  @Override
  public void inject(OrderDetailActivity orderDetailActivity) {
    orderDetailActivityMembersInjector.injectMembers(orderDetailActivity);
  }
  
  public static final class Builder {
    private OrderDetailModule module;
    private Builder() {  
    }
    
    /**
     * build throws IllegalStateException unless setModule was called with a non-null module first,
     * since there is no default module to fall back on.
     */
    public OrderDetailComponent build() {  
      if (module == null) {
        throw new IllegalStateException("orderDetailActivity_DaggerModule must be set");
      }
      return new DaggerOrderDetailComponent(this);
    }
    
    public Builder setModule(OrderDetailModule module) {
      if (module == null) {
        throw new NullPointerException("orderDetailActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
