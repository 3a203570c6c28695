/*
 * Adapts UserCenterFragmentModule.provideLoginManager to a Factory. Each get calls the module
 * again without caching and converts a null result into a NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class UserCenterFragmentModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
  private final UserCenterFragmentModule module;

  public UserCenterFragmentModule_ProvideLoginManagerFactory(UserCenterFragmentModule module) {  
    // The assert takes effect only with assertions enabled; without them, a null module surfaces
    // on the first get.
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

  public static Factory<LoginManager> create(UserCenterFragmentModule module) {  
    return new UserCenterFragmentModule_ProvideLoginManagerFactory(module);
  }
}
