/*
 * Wraps OperateGoodsModule.provideGoodsService as a Factory. Every get call asks the module again
 * and throws NullPointerException if it returns null, so callers of get never receive a null
 * GoodsBiz.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;

public final class ProvideGoodsServiceFactory implements Factory<GoodsBiz> {
  private final OperateGoodsModule module;

  public ProvideGoodsServiceFactory(OperateGoodsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsBiz get() {
    GoodsBiz provided = module.provideGoodsService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoodsBiz> create(OperateGoodsModule module) {
    return new ProvideGoodsServiceFactory(module);
  }
}
