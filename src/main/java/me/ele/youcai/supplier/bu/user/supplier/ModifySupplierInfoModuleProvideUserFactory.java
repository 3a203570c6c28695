/*
 * Adapts ModifySupplierInfoModule.provideUser to a Factory; each get() asks the module again and
 * throws NullPointerException if it answers null.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ModifySupplierInfoModuleProvideUserFactory implements Factory<UserManager> {
  private final ModifySupplierInfoModule module;

  public ModifySupplierInfoModuleProvideUserFactory(ModifySupplierInfoModule module) {
    // An assert, so it is skipped unless assertions are enabled; a null module then fails on the
    // first get().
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

  public static Factory<UserManager> create(ModifySupplierInfoModule module) {
    return new ModifySupplierInfoModuleProvideUserFactory(module);
  }
}
