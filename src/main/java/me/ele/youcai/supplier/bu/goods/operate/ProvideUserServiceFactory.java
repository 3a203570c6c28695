/*
 * Wraps OperateGoodsModule.provideUserService as a Factory. Every get call asks the module again
 * and throws NullPointerException if it returns null, so callers of get never receive a null
 * UserManager.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ProvideUserServiceFactory implements Factory<UserManager> {
  private final OperateGoodsModule module;

  public ProvideUserServiceFactory(OperateGoodsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager provided = module.provideUserService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(OperateGoodsModule module) {
    return new ProvideUserServiceFactory(module);
  }
}
