/*
 * Turns SupplierManagerModule.provideUser into a Factory; every get() asks the module again and
 * throws NullPointerException on a null answer.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class SupplierManagerModuleProvideUserFactory implements Factory<UserManager> {
  private final SupplierManagerModule module;

  public SupplierManagerModuleProvideUserFactory(SupplierManagerModule module) {
    // Skipped unless assertions are on; a null module then fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    return provideUser();
  }

  public UserManager provideUser() {
    UserManager provided = module.provideUser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(SupplierManagerModule module) {
    return new SupplierManagerModuleProvideUserFactory(module);
  }
}
