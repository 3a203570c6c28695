/*
 * Builds the injector for ReceiveOrderActivity. The Builder insists on a ReceiveOrderModule,
 * initialize() turns its SupplierManager factory into a provider, and inject() fills the
 * activity's presenter field from it. It follows the same builder(), module(), build() order as
 * ModifySupplierInfoActivityComponentImpl, but with one provider instead of two.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveOrderActivityComponentImpl implements ReceiveOrderComponent {
  private Provider<SupplierManager> presenterProvider;
  private MembersInjector<ReceiveOrderActivity> receiveOrderActivityMembersInjector;
  private ReceiveOrderActivityComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    // The provider is built once, from the module given to the Builder, and serves every inject()
    // call.
    this.presenterProvider = ReceiveOrderModuleProvideSupplierManagerFactory.create(builder.receiveOrderModule);
    this.receiveOrderActivityMembersInjector = ReceiveOrderActivityInjector.create(MembersInjectors.noOp(), presenterProvider);
  }
  
  @Override
  public void inject(ReceiveOrderActivity receiveOrderActivity) {  
    receiveOrderActivityMembersInjector.injectMembers(receiveOrderActivity);
  }
  
  public static final class Builder {
    private ReceiveOrderModule receiveOrderModule;
    
    private Builder() {  
    }
    
    public ReceiveOrderComponent build() {  
      // Without a module there is nothing to build the provider from, so build() stops here
      // instead of failing later inside initialize().
      if (receiveOrderModule == null) {
        throw new IllegalStateException("receiveOrderActivity_DaggerModule must be set");
      }
      return new ReceiveOrderActivityComponentImpl(this);
    }
    public Builder module(ReceiveOrderModule module) {  
      // Null is refused at once, so a missing module can only come from never calling module().
      if (module == null) {
        throw new NullPointerException("receiveOrderActivity_DaggerModule");
      }
      this.receiveOrderModule = module;
      return this;
    }
  }
}
