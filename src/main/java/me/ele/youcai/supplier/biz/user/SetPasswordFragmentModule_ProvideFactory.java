/*
 * Dagger factory that supplies UserManager by calling SetPasswordFragmentModule.provideUserManager
 * on every get() and turning a null result into an exception.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

public final class SetPasswordFragmentModule_ProvideFactory implements Factory<UserManager> {
  private final SetPasswordFragmentModule module;

  public SetPasswordFragmentModule_ProvideFactory(SetPasswordFragmentModule module) {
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

  public static Factory<UserManager> create(SetPasswordFragmentModule module) {
    return new SetPasswordFragmentModule_ProvideFactory(module);
  }
}
