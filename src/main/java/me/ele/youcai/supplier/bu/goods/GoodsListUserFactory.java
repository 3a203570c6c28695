/*
 * Adapts GoodsListModule.provideUser to a Factory. Each get() calls the module afresh and throws
 * NullPointerException rather than return a null UserManager.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class GoodsListUserFactory implements Factory<UserManager> {
  private final GoodsListModule module;

  public GoodsListUserFactory(GoodsListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public UserManager get() {
    UserManager provided = module.provideUser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(GoodsListModule module) {
    return new GoodsListUserFactory(module);
  }
}
