/*
 * Builds the injector for ModifySupplierInfoActivity. The Builder requires a
 * ModifySupplierInfoModule, and initialize() wraps that module's two factory methods as providers.
 * inject() hands the activity to a members injector that sets its userBiz and presenter fields
 * from those providers. Callers must go through builder(), module(), then build() before inject()
 * is usable.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ModifySupplierInfoActivityComponentImpl implements ModifySupplierInfoActivityComponent {
  private Provider<UserManager> userBizProvider;
  private Provider<SupplierManager> presenterProvider;
  private MembersInjector<ModifySupplierInfoActivity> modifySupplierInfoActivityMembersInjector;
  private ModifySupplierInfoActivityComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The providers are created once per component and are kept for every later inject() call.
   */
  private void initialize(final Builder builder) {  
    this.userBizProvider = ModifySupplierInfoModuleProvideUserFactory.create(builder.modifySupplierInfoModule);
    this.presenterProvider = ModifySupplierInfoModuleProvideSupplierManagerFactory.create(builder.modifySupplierInfoModule);
    // The providers are passed in the order userBiz, then presenter, and no extra injector is
    // applied for the activity's supertype.
    this.modifySupplierInfoActivityMembersInjector = ModifySupplierInfoActivityInjector.create(MembersInjectors.noOp(), userBizProvider, presenterProvider);
  }
  
  @Override
  public void inject(ModifySupplierInfoActivity modifySupplierInfoActivity) {  
    modifySupplierInfoActivityMembersInjector.injectMembers(modifySupplierInfoActivity);
  }
  
  public static final class Builder {
    private ModifySupplierInfoModule modifySupplierInfoModule;
    
    private Builder() {  
    }
    
    public ModifySupplierInfoActivityComponent build() {  
      // build() fails fast when no module was set, because initialize() reads
      // builder.modifySupplierInfoModule to create both providers.
      if (modifySupplierInfoModule == null) {
        throw new IllegalStateException("modifySupplierInfoActivity_DaggerModule must be set");
      }
      return new ModifySupplierInfoActivityComponentImpl(this);
    }
    public Builder module(ModifySupplierInfoModule module) {  
      // Null is rejected when it is set, so build()'s check only catches a module that was never
      // set.
      if (module == null) {
        throw new NullPointerException("modifySupplierInfoActivity_DaggerModule");
      }
      this.modifySupplierInfoModule = module;
      return this;
    }
  }
}
