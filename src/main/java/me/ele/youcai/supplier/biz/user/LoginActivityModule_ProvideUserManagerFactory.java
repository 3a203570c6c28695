/*
 * Wraps LoginActivityModule.provideUserManager as a Factory. Every get calls the module again with
 * no caching, and a null result becomes a NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class LoginActivityModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final LoginActivityModule module;

  public LoginActivityModule_ProvideUserManagerFactory(LoginActivityModule module) {  
    // The assert runs only when assertions are enabled; otherwise a null module shows up at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {  
    return provideInstance();
  }

  public UserManager provideInstance() {
    UserManager userManager = module.provideUserManager();
    if (userManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return userManager;
  }

  public static Factory<UserManager> create(LoginActivityModule module) {  
    return new LoginActivityModule_ProvideUserManagerFactory(module);
  }
}
