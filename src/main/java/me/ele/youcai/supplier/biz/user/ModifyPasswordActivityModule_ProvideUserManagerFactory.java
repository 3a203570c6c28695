/*
 * Wraps ModifyPasswordActivityModule.provideUserManager as a Factory. Each get calls the module
 * with no caching and turns a null result into a NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class ModifyPasswordActivityModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final ModifyPasswordActivityModule module;

  public ModifyPasswordActivityModule_ProvideUserManagerFactory(ModifyPasswordActivityModule module) {  
    // The assert is checked only with assertions enabled; otherwise a null module shows up on the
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

  public static Factory<UserManager> create(ModifyPasswordActivityModule module) {  
    return new ModifyPasswordActivityModule_ProvideUserManagerFactory(module);
  }
}
