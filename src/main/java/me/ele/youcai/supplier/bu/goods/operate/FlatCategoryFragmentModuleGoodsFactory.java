/*
 * Dagger factory that gets CategoryManager from FlatCategoryFragmentModule on every get call; it
 * keeps no instance of its own.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class FlatCategoryFragmentModuleGoodsFactory implements Factory<CategoryManager> {
    private final FlatCategoryFragmentModule module;

    public FlatCategoryFragmentModuleGoodsFactory(FlatCategoryFragmentModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CategoryManager get() {
        CategoryManager provided = module.provideCategoryManager();
        // Rejects a null from the module with the standard message, because provideCategoryManager
        // is not marked @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<CategoryManager> create(FlatCategoryFragmentModule module) {
        return new FlatCategoryFragmentModuleGoodsFactory(module);
    }
}
