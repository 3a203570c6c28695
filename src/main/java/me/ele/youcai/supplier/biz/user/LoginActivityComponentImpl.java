/*
 * Builds the Dagger graph that fills a LoginActivity's fields. The Builder must receive a
 * LoginActivityModule before build(). initialize turns that module into UserManager and
 * LoginManager providers. inject then hands the activity to a members injector wired from those
 * providers.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginActivityComponentImpl implements LoginActivityComponent {
  private Provider<UserManager> userManagerProvider;

  private Provider<LoginManager> loginManagerProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module; the assert is checked only when assertions are enabled.
   */
  private LoginActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.userManagerProvider = LoginActivityModule_ProvideUserManagerFactory.create(builder.module);
    this.loginManagerProvider = LoginActivityModule_ProvideLoginManagerFactory.create(builder.module);

    // The first argument is Dagger's no-op members injector, so it adds no injection of its own.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(), userManagerProvider, loginManagerProvider);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }
  public static final class Builder {
    private LoginActivityModule module;

    private Builder() {
    }

    public LoginActivityComponent build() {
      // Calling build() before setModule fails here rather than later inside initialize.
      if (module == null) {
        throw new IllegalStateException("loginActivity_DaggerModule must be set");
      }
      return new LoginActivityComponentImpl(this);
    }

    /**
     * A null module is rejected at once, and a second call replaces the earlier module.
     */
    public Builder setModule(LoginActivityModule module) {
      if (module == null) {
        throw new NullPointerException("loginActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
