/*
 * Injects fields into a SupplierManager the caller already holds. The Builder takes a
 * SupplierManagerModule, initialize() derives a UserManager provider from it, and injectManager()
 * applies the members injector to the given manager. Call builder(), module(), then build() before
 * injectManager().
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Fills an existing SupplierManager rather than creating one. Its injector receives only the
 * UserManager provider from SupplierManagerModule.
 */
public final class SupplierBizComponentImpl implements SupplierManagerComponent {
  private Provider<UserManager> userBizProvider;
  private MembersInjector<SupplierManager> supplierManagerMembersInjector;
  
  private SupplierBizComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    this.userBizProvider = SupplierManagerModuleProvideUserFactory.create(builder.supplierBizModule);
    // No supertype injector is passed here, unlike the activity components, which pass
    // MembersInjectors.noOp() first.
    this.supplierManagerMembersInjector = SupplierManagerMembersInjector.create(userBizProvider);
  }
  
  @Override
  public void injectManager(SupplierManager manager) {  
    // The same provider serves every manager passed to this component.
    supplierManagerMembersInjector.injectMembers(manager);
  }
  
  public static final class Builder {
    private SupplierManagerModule supplierBizModule;
    
    private Builder() {  
    }
    
    public SupplierManagerComponent build() {  
      // initialize() reads supplierBizModule, so a missing module is reported here rather than
      // surfacing later in initialize().
      if (supplierBizModule == null) {
        throw new IllegalStateException("supplierBiz_DaggerModule must be set");
      }
      return new SupplierBizComponentImpl(this);
    }
    public Builder module(SupplierManagerModule module) {  
      // Null is rejected at set time, so build()'s check only catches a module that was never set.
      if (module == null) {
        throw new NullPointerException("supplierBiz_DaggerModule");
      }
      this.supplierBizModule = module;
      return this;
    }
  }
}
