/*
 * Calls SkuAttributeActivityModule.provideUser on each get() and rejects a null result with a
 * NullPointerException, so userService is never injected as null.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class SkuAttributeModuleUserFactory
    implements Factory<UserManager> {
  private final SkuAttributeActivityModule module;

  public SkuAttributeModuleUserFactory(SkuAttributeActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager provided = module.provideUser();
    // Nothing is cached, so the module is asked and checked again on every get().
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(SkuAttributeActivityModule module) {
    return new SkuAttributeModuleUserFactory(module);
  }
}
