/*
 * Dagger factory that calls SupplierModule.provideUserManager on each get() and throws
 * NullPointerException on a null result. DaggerBackdoorComponent uses it to supply
 * BackdoorHandler's userManager.
 */
package me.ele.youcai.supplier.component;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ProvideUserFactory implements Factory<UserManager> {
  private final SupplierModule module;

  public ProvideUserFactory(SupplierModule module) {
    // Only checked when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager result = module.provideUserManager();
    if (result == null)
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<UserManager> create(SupplierModule module) {
    return new ProvideUserFactory(module);
  }
}
