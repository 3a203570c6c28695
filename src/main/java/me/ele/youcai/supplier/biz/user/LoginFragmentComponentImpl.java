/*
 * Implements LoginFragmentComponent. Its Builder takes a required LoginFragmentModule, initialize
 * wires the module's BackdoorHandler factory into a members injector, and inject hands the
 * fragment to that injector.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.component.BackdoorHandler;

public final class LoginFragmentComponentImpl implements LoginFragmentComponent {
  private Provider<BackdoorHandler> componentProvider;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private LoginFragmentComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.componentProvider = LoginFragmentModule_ProvideComponentFactory.create(builder.loginFragmentModule);
    // The no-op base injector is cast to a raw type so it fits the BaseFragment parameter; as a
    // result, only the backdoorComponent field gets filled.
    this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), componentProvider);
  }

  @Override
  public void inject(LoginFragment fragment) {  
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private LoginFragmentModule loginFragmentModule;

    private Builder() {  
    }

    public LoginFragmentComponent build() {  
      // build throws IllegalStateException if loginFragmentModule was never called, so no
      // component exists without its module.
      if (loginFragmentModule == null) {
        throw new IllegalStateException("loginFragment_DaggerModule must be set");
      }
      return new LoginFragmentComponentImpl(this);
    }

    public Builder loginFragmentModule(LoginFragmentModule loginFragmentModule) {  
      // A null module is refused at once, not at build time.
      if (loginFragmentModule == null) {
        throw new NullPointerException("loginFragment_DaggerModule");
      }
      this.loginFragmentModule = loginFragmentModule;
      return this;
    }
  }
}
