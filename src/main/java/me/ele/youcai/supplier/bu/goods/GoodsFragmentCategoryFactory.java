/*
 * Adapts GoodsFragmentModule.provideCategoryManager to a Factory. get() delegates to the module on
 * every call and throws NullPointerException rather than return null, so an injected
 * CategoryManager field is never left null.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

public final class GoodsFragmentCategoryFactory implements Factory<CategoryManager> {
  private final GoodsFragmentModule module;

  public GoodsFragmentCategoryFactory(GoodsFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public CategoryManager get() {
    CategoryManager provided = module.provideCategoryManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryManager> create(GoodsFragmentModule module) {
    return new GoodsFragmentCategoryFactory(module);
  }
}
