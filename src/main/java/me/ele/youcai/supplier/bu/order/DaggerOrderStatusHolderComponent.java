/*
 * Builds the component that injects OrderStatusHolderFragment. The class name differs from the
 * interface it implements, OrderStatusHolderFragmentComponent. The builder requires an
 * OrderStatusHolderFragmentModule. initialize wraps that module in
 * OrderStatusHolderFragmentModuleFactory to get an OrderManager provider and passes the provider
 * to the fragment's members injector. inject then runs that injector on each fragment it receives.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerOrderStatusHolderComponent implements OrderStatusHolderFragmentComponent {
  private Provider<OrderManager> orderManagerProvider;
  private MembersInjector<OrderStatusHolderFragment> orderStatusHolderFragmentMembersInjector;
  
  private DaggerOrderStatusHolderComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    this.orderManagerProvider = OrderStatusHolderFragmentModuleFactory.create(builder.module);
    // The superclass injector is MembersInjectors.noOp(), so no superclass fields of the fragment
    // are filled by this component.
    this.orderStatusHolderFragmentMembersInjector = OrderStatusHolderFragmentMembersInjector.create(MembersInjectors.noOp(), orderManagerProvider);
  }
  
  @Override
  public void inject(OrderStatusHolderFragment orderStatusHolderFragment) {
    orderStatusHolderFragmentMembersInjector.injectMembers(orderStatusHolderFragment);
  }
  
  public static final class Builder {
    private OrderStatusHolderFragmentModule module;
    private Builder() {  
    }
    
    /**
     * Calling build before setModule throws IllegalStateException. Passing null to setModule
     * throws NullPointerException at once instead.
     */
    public OrderStatusHolderFragmentComponent build() {  
      if (module == null) {
        throw new IllegalStateException("orderStatusHolderFragment_DaggerModule must be set");
      }
      return new DaggerOrderStatusHolderComponent(this);
    }
    
    public Builder setModule(OrderStatusHolderFragmentModule module) {
      if (module == null) {
        throw new NullPointerException("orderStatusHolderFragment_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
