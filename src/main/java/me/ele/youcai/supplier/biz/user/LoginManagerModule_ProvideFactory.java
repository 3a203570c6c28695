/*
 * Dagger factory that supplies UserManager by calling LoginManagerModule.provideUserManager on
 * every get() and turning a null result into an exception.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class LoginManagerModule_ProvideFactory implements Factory<UserManager> {
  private final LoginManagerModule module;

  public LoginManagerModule_ProvideFactory(LoginManagerModule module) {
    // Checked only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    return provideInstance();
  }

  public UserManager provideInstance() {
    UserManager userManager = module.provideUserManager();
    // A null from the module fails here with NullPointerException instead of being injected.
    if (userManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return userManager;
  }

  public static Factory<UserManager> create(LoginManagerModule module) {
    return new LoginManagerModule_ProvideFactory(module);
  }
}
