/*
 * Fills a SkuAttributeActivity in a fixed order: base members first, then goodsService and
 * userService, reading each value from its provider afresh on every call. Constructor arguments
 * are checked only by assert. With assertions off, a null provider surfaces later as a
 * NullPointerException in injectMembers.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Sets goodsService and userService on a SkuAttributeActivity, after the BaseLoadingActivity members.
 */
public final class SkuAttributeActivityInjector implements MembersInjector<SkuAttributeActivity> {
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<GoodsBiz> goodsProvider;
  private final Provider<UserManager> userProvider;

  public SkuAttributeActivityInjector(MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<GoodsBiz> goodsProvider,
      Provider<UserManager> userProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert goodsProvider != null;
    this.goodsProvider = goodsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override public void injectMembers(SkuAttributeActivity instance) {
    // A null activity fails before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // If goodsProvider.get() throws, userService stays unchanged, while a throw from
    // userProvider.get() leaves goodsService already assigned.
    instance.goodsService = goodsProvider.get();
    instance.userService = userProvider.get();
  }

  public static MembersInjector<SkuAttributeActivity> create(
      MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<GoodsBiz> goodsProvider,
      Provider<UserManager> userProvider) {
    return new SkuAttributeActivityInjector(baseInjector, goodsProvider, userProvider);
  }
}
