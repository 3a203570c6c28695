/*
 * Implements UserCenterFragmentComponent. The Builder requires a UserCenterFragmentModule,
 * initialize turns three of its provide methods into providers for UserManager, LoginManager and
 * BackdoorHandler, and inject passes the fragment to an injector built on them.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.component.BackdoorHandler;

public final class UserCenterFragmentComponentImpl implements UserCenterFragmentComponent {
  private Provider<UserManager> userManagerProvider;
  private Provider<LoginManager> loginManagerProvider;
  /**
   * All three providers read from the same module instance that was given to the Builder.
   */
  private Provider<BackdoorHandler> componentProvider;
  private MembersInjector<UserCenterFragment> userCenterFragmentMembersInjector;

  private UserCenterFragmentComponentImpl(Builder builder) {  
    assert builder != null;
    // Wiring is done in the constructor, so inject can be called on any component that build
    // returns.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.userManagerProvider = UserCenterFragmentModule_ProvideUserManagerFactory.create(builder.userCenterFragmentModule);
    this.loginManagerProvider = UserCenterFragmentModule_ProvideLoginManagerFactory.create(builder.userCenterFragmentModule);
    this.componentProvider = UserCenterFragmentModule_ProvideComponentFactory.create(builder.userCenterFragmentModule);
    // Argument order matters: the injector assigns these providers to userSession, presenter and
    // component in this order. The base step is a no-op.
    this.userCenterFragmentMembersInjector = UserCenterFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), userManagerProvider, loginManagerProvider, componentProvider);
  }

  @Override
  public void inject(UserCenterFragment fragment) {  
    userCenterFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private UserCenterFragmentModule userCenterFragmentModule;

    private Builder() {  
    }

    public UserCenterFragmentComponent build() {  
      // build throws IllegalStateException if no module was set, and the setter rejects null with
      // NullPointerException.
      if (userCenterFragmentModule == null) {
        throw new IllegalStateException("userCenterFragment_DaggerModule must be set");
      }
      return new UserCenterFragmentComponentImpl(this);
    }

    public Builder userCenterFragmentModule(UserCenterFragmentModule userCenterFragmentModule) {  
      if (userCenterFragmentModule == null) {
        throw new NullPointerException("userCenterFragment_DaggerModule");
      }
      this.userCenterFragmentModule = userCenterFragmentModule;
      return this;
    }
  }
}
