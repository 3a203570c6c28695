/*
 * Adapts GoodsFragmentModule.provideUser to a Factory. Each get() asks the module again and throws
 * NullPointerException on a null result, so the injected UserManager is never null.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class GoodsFragmentUserFactory implements Factory<UserManager> {
  private final GoodsFragmentModule module;

  public GoodsFragmentUserFactory(GoodsFragmentModule module) {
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

  public static Factory<UserManager> create(GoodsFragmentModule module) {
    return new GoodsFragmentUserFactory(module);
  }
}
