/*
 * Implements RegisterActivityComponent. The Builder requires a RegisterActivityModule, and
 * initialize uses RegisterActivityModule_ProvideFactory to make a UserManager provider from it.
 * That provider goes, with a no-op base step, to the RegisterActivity injector, which inject then
 * runs.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterActivityComponentImpl implements RegisterActivityComponent {
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private RegisterActivityComponentImpl(Builder builder) {  
    assert builder != null;
    // All fields are set in the constructor, so inject works on any component that build returns.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.userManagerProvider = RegisterActivityModule_ProvideFactory.create(builder.registerActivityModule);
    // The raw cast lets the no-op injector stand in for the base class step, which sets nothing.
    this.registerActivityMembersInjector = RegisterActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), userManagerProvider);
  }

  @Override
  public void inject(RegisterActivity activity) {  
    registerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RegisterActivityModule registerActivityModule;

    private Builder() {  
    }

    public RegisterActivityComponent build() {  
      // build throws IllegalStateException when registerActivityModule was never called.
      if (registerActivityModule == null) {
        throw new IllegalStateException("registerActivity_DaggerModule must be set");
      }
      return new RegisterActivityComponentImpl(this);
    }

    public Builder registerActivityModule(RegisterActivityModule registerActivityModule) {  
      // A null module is rejected with NullPointerException at once.
      if (registerActivityModule == null) {
        throw new NullPointerException("registerActivity_DaggerModule");
      }
      this.registerActivityModule = registerActivityModule;
      return this;
    }
  }
}
