/*
 * Adapts GoodsListModule.provideService to a Factory. get() delegates on every call and throws
 * NullPointerException rather than hand out a null GoodsBiz.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

public final class GoodsListServiceFactory implements Factory<GoodsBiz> {
  private final GoodsListModule module;

  public GoodsListServiceFactory(GoodsListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public GoodsBiz get() {
    GoodsBiz provided = module.provideService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoodsBiz> create(GoodsListModule module) {
    return new GoodsListServiceFactory(module);
  }
}
