/*
 * Calls CategoryFragmentModule.provideCategoryManager on every get() and turns a null result into
 * a NullPointerException, so categoryManager is never injected as null.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class CategoryModuleFactory
    implements Factory<CategoryManager> {
  private final CategoryFragmentModule module;

  /**
   * Construction only keeps the module, and nothing is looked up until get() runs.
   */
  public CategoryModuleFactory(CategoryFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryManager get() {
    CategoryManager provided = module.provideCategoryManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryManager> create(CategoryFragmentModule module) {
    return new CategoryModuleFactory(module);
  }
}
