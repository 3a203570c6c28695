/*
 * Dagger factory that produces GoodsBiz by calling EditGoodsActivityModule.provideGoodsService on
 * every get, without caching the result.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;

public final class EditGoodsModuleGoodsFactory implements Factory<GoodsBiz> {
    private final EditGoodsActivityModule module;

    public EditGoodsModuleGoodsFactory(EditGoodsActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GoodsBiz get() {
        GoodsBiz provided = module.provideGoodsService();
        // A null from the module fails at once, because the provider method is not marked
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<GoodsBiz> create(EditGoodsActivityModule module) {
        return new EditGoodsModuleGoodsFactory(module);
    }
}
