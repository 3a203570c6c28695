/*
 * Adapts GoodsFragmentModule.provideService to a Factory. get() calls the module each time and
 * throws NullPointerException if it returns null, so an injected GoodsBiz is never null.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

public final class GoodsFragmentServiceFactory implements Factory<GoodsBiz> {
  private final GoodsFragmentModule module;

  public GoodsFragmentServiceFactory(GoodsFragmentModule module) {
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

  public static Factory<GoodsBiz> create(GoodsFragmentModule module) {
    return new GoodsFragmentServiceFactory(module);
  }
}
