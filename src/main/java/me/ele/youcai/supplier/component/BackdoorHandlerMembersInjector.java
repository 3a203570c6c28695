/*
 * Sets BackdoorHandler's accountService and userManager by calling each provider's get() once per
 * injection. DaggerBackdoorComponent builds it from its two module-backed providers.
 */
package me.ele.youcai.supplier.component;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class BackdoorHandlerMembersInjector implements MembersInjector<BackdoorHandler> {
  private final Provider<LoginManager> accountServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public BackdoorHandlerMembersInjector(
      Provider<LoginManager> accountServiceProvider, Provider<UserManager> userManagerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider only fails later,
    // at injection.
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(BackdoorHandler instance) {
    // A null target fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried on every injection; those from DaggerBackdoorComponent reach
    // SupplierModule's application-scope getSingleton lookups.
    instance.accountService = accountServiceProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<BackdoorHandler> create(
      Provider<LoginManager> accountServiceProvider, Provider<UserManager> userManagerProvider) {
    return new BackdoorHandlerMembersInjector(accountServiceProvider, userManagerProvider);
  }
}
