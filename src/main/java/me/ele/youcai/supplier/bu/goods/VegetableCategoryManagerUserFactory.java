/*
 * Turns GoodsModule.provideUser into a provider for the CategoryManager component, calling the
 * module on every get with no caching.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class VegetableCategoryManagerUserFactory implements Factory<UserManager> {
  private final GoodsModule module;

  public VegetableCategoryManagerUserFactory(GoodsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    return provideUser();
  }

  public UserManager provideUser() {
    UserManager provided = module.provideUser();
    // A null from the module becomes a NullPointerException here, so injected fields never receive
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(GoodsModule module) {
    return new VegetableCategoryManagerUserFactory(module);
  }
}
