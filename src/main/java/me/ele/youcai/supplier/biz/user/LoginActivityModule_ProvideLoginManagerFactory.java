/*
 * Wraps LoginActivityModule.provideLoginManager as a Factory. Every get calls the module again
 * with no caching, and a null result becomes a NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class LoginActivityModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
  private final LoginActivityModule module;

  public LoginActivityModule_ProvideLoginManagerFactory(LoginActivityModule module) {  
    // The assert runs only when assertions are enabled; otherwise a null module shows up at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginManager get() {  
    return provideInstance();
  }

  public LoginManager provideInstance() {
    LoginManager loginManager = module.provideLoginManager();
    if (loginManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return loginManager;
  }

  public static Factory<LoginManager> create(LoginActivityModule module) {  
    return new LoginActivityModule_ProvideLoginManagerFactory(module);
  }
}
