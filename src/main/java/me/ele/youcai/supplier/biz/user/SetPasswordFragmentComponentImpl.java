/*
 * Implements SetPasswordFragmentComponent. The Builder requires a SetPasswordFragmentModule, and
 * initialize uses SetPasswordFragmentModule_ProvideFactory to build a UserManager provider. That
 * provider goes, with a no-op base step, to the SetPasswordFragment injector, which inject then
 * runs.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SetPasswordFragmentComponentImpl implements SetPasswordFragmentComponent {
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<SetPasswordFragment> setPasswordFragmentMembersInjector;

  private SetPasswordFragmentComponentImpl(Builder builder) {  
    assert builder != null;
    // initialize runs in the constructor, so every component returned by build is ready to inject.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.userManagerProvider = SetPasswordFragmentModule_ProvideFactory.create(builder.setPasswordFragmentModule);
    // The no-op base injector is cast to a raw type so it fits the base class parameter; the base
    // step sets nothing.
    this.setPasswordFragmentMembersInjector = SetPasswordFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), userManagerProvider);
  }

  @Override
  public void inject(SetPasswordFragment fragment) {  
    setPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SetPasswordFragmentModule setPasswordFragmentModule;

    private Builder() {  
    }

    public SetPasswordFragmentComponent build() {  
      // Without a module, build throws IllegalStateException; a null module is refused earlier by
      // the setter.
      if (setPasswordFragmentModule == null) {
        throw new IllegalStateException("setPasswordFragment_DaggerModule must be set");
      }
      return new SetPasswordFragmentComponentImpl(this);
    }

    public Builder setPasswordFragmentModule(SetPasswordFragmentModule setPasswordFragmentModule) {  
      if (setPasswordFragmentModule == null) {
        throw new NullPointerException("setPasswordFragment_DaggerModule");
      }
      this.setPasswordFragmentModule = setPasswordFragmentModule;
      return this;
    }
  }
}
