/*
 * Implements ModifyPasswordActivityComponent. Its Builder requires a ModifyPasswordActivityModule,
 * initialize turns the module's UserManager method into a provider and wraps it in a members
 * injector, and inject passes the activity to that injector.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ModifyPasswordActivityComponentImpl implements ModifyPasswordActivityComponent {
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<ModifyPasswordActivity> modifyPasswordActivityMembersInjector;

  private ModifyPasswordActivityComponentImpl(Builder builder) {  
    assert builder != null;
    // Wiring happens in the constructor, so a built component is ready for inject at once.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.userManagerProvider = ModifyPasswordActivityModule_ProvideUserManagerFactory.create(builder.modifyPasswordActivityModule);
    // The injector is ModifyPasswordMembersInjector with a no-op base step, so only the
    // UserManager dependency comes from this component.
    this.modifyPasswordActivityMembersInjector = ModifyPasswordMembersInjector.create((MembersInjector) MembersInjectors.noOp(), userManagerProvider);
  }

  @Override
  public void inject(ModifyPasswordActivity activity) {  
    modifyPasswordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ModifyPasswordActivityModule modifyPasswordActivityModule;

    private Builder() {  
    }

    public ModifyPasswordActivityComponent build() {  
      // A missing module makes build throw IllegalStateException; a null module is rejected
      // earlier by the setter below.
      if (modifyPasswordActivityModule == null) {
        throw new IllegalStateException("modifyPasswordActivity_DaggerModule must be set");
      }
      return new ModifyPasswordActivityComponentImpl(this);
    }

    public Builder modifyPasswordActivityModule(ModifyPasswordActivityModule modifyPasswordActivityModule) {  
      if (modifyPasswordActivityModule == null) {
        throw new NullPointerException("modifyPasswordActivity_DaggerModule");
      }
      this.modifyPasswordActivityModule = modifyPasswordActivityModule;
      return this;
    }
  }
}
