package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

/**
 * Sets goodsManager on an AddGoodsActivity, after the BaseLoadingActivity members.
 */
public final class AddGoodsActivityInjector implements MembersInjector<AddGoodsActivity> {
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<GoodsBiz> goodsProvider;

  public AddGoodsActivityInjector(MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<GoodsBiz> goodsProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert goodsProvider != null;
    this.goodsProvider = goodsProvider;
  }

  @Override public void injectMembers(AddGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first. Each call asks the provider again, and a throwing provider leaves
    // goodsManager unset.
    baseInjector.injectMembers(instance);
    instance.goodsManager = goodsProvider.get();
  }

  public static MembersInjector<AddGoodsActivity> create(
      MembersInjector<BaseLoadingActivity> baseInjector, Provider<GoodsBiz> goodsProvider) {
    return new AddGoodsActivityInjector(baseInjector, goodsProvider);
  }
}
