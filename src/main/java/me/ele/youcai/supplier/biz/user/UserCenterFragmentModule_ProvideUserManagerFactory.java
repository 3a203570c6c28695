/*
 * Adapts UserCenterFragmentModule.provideUserManager to a Factory. Each get calls the module again
 * without caching, and a null result becomes a NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class UserCenterFragmentModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final UserCenterFragmentModule module;

  public UserCenterFragmentModule_ProvideUserManagerFactory(UserCenterFragmentModule module) {  
    // The assert takes effect only with assertions enabled; otherwise a null module surfaces on
    // the first get.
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

  public static Factory<UserManager> create(UserCenterFragmentModule module) {  
    return new UserCenterFragmentModule_ProvideUserManagerFactory(module);
  }
}
