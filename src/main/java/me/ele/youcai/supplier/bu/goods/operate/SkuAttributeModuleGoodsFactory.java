/*
 * Delegates each get() to SkuAttributeActivityModule.provideGoods and throws a
 * NullPointerException instead of returning null, so goodsService is never injected as null.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;

public final class SkuAttributeModuleGoodsFactory
    implements Factory<GoodsBiz> {
  private final SkuAttributeActivityModule module;

  public SkuAttributeModuleGoodsFactory(SkuAttributeActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsBiz get() {
    GoodsBiz provided = module.provideGoods();
    // The check runs on every call, since nothing is cached here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoodsBiz> create(SkuAttributeActivityModule module) {
    return new SkuAttributeModuleGoodsFactory(module);
  }
}
