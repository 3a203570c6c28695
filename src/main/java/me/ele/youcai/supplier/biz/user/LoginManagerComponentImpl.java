/*
 * Implements LoginManagerComponent, which injects a LoginManager. A Builder demands a
 * LoginManagerModule, initialize builds a UserManager provider from it, and inject runs the
 * LoginManager injector with that provider.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManagerComponentImpl implements LoginManagerComponent {
  private Provider<UserManager> userBizProvider;
  private MembersInjector<LoginManager> loginManagerMembersInjector;

  private LoginManagerComponentImpl(Builder builder) {  
    assert builder != null;
    // initialize runs from the constructor, so every field is set before inject can be called.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.userBizProvider = LoginManagerModule_ProvideFactory.create(builder.loginManagerModule);
    // Unlike the activity and fragment components, no base injector is passed here; only the
    // UserManager provider is given.
    this.loginManagerMembersInjector = LoginManager_MembersInjector.create(userBizProvider);
  }

  @Override
  public void inject(LoginManager loginManager) {  
    loginManagerMembersInjector.injectMembers(loginManager);
  }

  public static final class Builder {
    private LoginManagerModule loginManagerModule;

    private Builder() {  
    }

    public LoginManagerComponent build() {  
      // Without a module, build throws IllegalStateException, whose message names
      // userBiz_DaggerModule.
      if (loginManagerModule == null) {
        throw new IllegalStateException("userBiz_DaggerModule must be set");
      }
      return new LoginManagerComponentImpl(this);
    }

    public Builder loginManagerModule(LoginManagerModule loginManagerModule) {  
      // A null module throws NullPointerException immediately.
      if (loginManagerModule == null) {
        throw new NullPointerException("userBiz_DaggerModule");
      }
      this.loginManagerModule = loginManagerModule;
      return this;
    }
  }
}
