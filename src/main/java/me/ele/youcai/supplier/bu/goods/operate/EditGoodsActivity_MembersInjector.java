/*
 * Field injector for EditGoodsActivity, made through create and run when a component injects the
 * activity.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

/**
 * Sets EditGoodsActivity's goodsBiz field after BaseLoadingActivity's injector has run. The
 * field is written directly, so it cannot be private.
 */
public final class EditGoodsActivity_MembersInjector implements MembersInjector<EditGoodsActivity> {
    private final MembersInjector<BaseLoadingActivity> baseMembersInjector;

    private final Provider<GoodsBiz> goodsManagerProvider;

    public EditGoodsActivity_MembersInjector(MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<GoodsBiz> goodsManagerProvider) {
        // Java assertions run only when enabled, so without them a null argument passes here and
        // fails later, at injection.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert goodsManagerProvider != null;
        this.goodsManagerProvider = goodsManagerProvider;
    }

    @Override
    public void injectMembers(EditGoodsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // Asks the provider on every injection. With EditGoodsModuleGoodsFactory this calls the
        // module, which returns the application-scope singleton.
        instance.goodsBiz = goodsManagerProvider.get();
    }

    /**
     * Static entry point for component wiring; it does nothing beyond the constructor.
     */
    public static MembersInjector<EditGoodsActivity> create(MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<GoodsBiz> goodsManagerProvider) {
        return new EditGoodsActivity_MembersInjector(baseMembersInjector, goodsManagerProvider);
    }
}
