/*
 * Fills LoginManager.repository from a UserManager provider; LoginManager_Factory applies this
 * injector right after construction.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<UserManager> userManagerProvider;

  public LoginManager_MembersInjector(Provider<UserManager> userManagerProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(LoginManager instance) {
    // A null target fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injected instance; whether two instances get the same
    // UserManager depends on the provider.
    instance.repository = userManagerProvider.get();
  }

  public static MembersInjector<LoginManager> create(Provider<UserManager> userManagerProvider) {
    return new LoginManager_MembersInjector(userManagerProvider);
  }
}
