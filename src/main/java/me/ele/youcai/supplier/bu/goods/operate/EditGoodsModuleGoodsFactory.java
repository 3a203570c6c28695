package me.ele.youcai.supplier.bu.goods.operate;

import dagger.internal.Factory;

import me.ele.youcai.supplier.bu.goods.GoodsService;

/**
 * An unscoped factory: every get() calls the module again, and nothing is cached.
 */
public final class EditGoodsModuleGoodsFactory implements Factory<GoodsService> {
    private final EditGoodsActivityModule module;

    public EditGoodsModuleGoodsFactory(EditGoodsActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GoodsService get() {
        GoodsService provided = module.provideGoodsService();
        // A null from the module fails here, at injection time, rather than leaving the activity
        // with a null goodsService.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<GoodsService> create(EditGoodsActivityModule module) {
        return new EditGoodsModuleGoodsFactory(module);
    }
}
