package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Fills an existing SupplierManager rather than creating one. Its injector receives only the
 * UserManager provider from SupplierBizModule.
 */
public final class SupplierBizComponentImpl implements SupplierBizComponent {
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
    this.userBizProvider = SupplierBizModule_ProvideUserFactory.create(builder.supplierBizModule);
    this.supplierManagerMembersInjector = SupplierManager_MembersInjector.create(userBizProvider);
  }
  
  @Override
  public void injectManager(SupplierManager manager) {  
    supplierManagerMembersInjector.injectMembers(manager);
  }
  
  public static final class Builder {
    private SupplierBizModule supplierBizModule;
    
    private Builder() {  
    }
    
    /**
     * A module is required. build throws IllegalStateException without one, and module(null)
     * throws NullPointerException.
     */
    public SupplierBizComponent build() {  
      if (supplierBizModule == null) {
        throw new IllegalStateException("supplierBiz_DaggerModule must be set");
      }
      return new SupplierBizComponentImpl(this);
    }
    public Builder module(SupplierBizModule module) {  
      if (module == null) {
        throw new NullPointerException("supplierBiz_DaggerModule");
      }
      this.supplierBizModule = module;
      return this;
    }
  }
}
