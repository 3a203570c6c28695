/*
 * Injects an OperateGoodsFragment in a fixed order: the BaseFragment injector, then goodsManager,
 * then userManager, each value taken fresh from its provider on every call. The three
 * collaborators are checked only by assert at construction. create just forwards to the
 * constructor.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Fills the goodsManager and userManager fields of an OperateGoodsFragment, after the BaseFragment
 * members, from the given providers.
 */
public final class OperateGoodsFragmentInjector implements MembersInjector<OperateGoodsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<GoodsBiz> goodsProvider;
  private final Provider<UserManager> userProvider;

  public OperateGoodsFragmentInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<GoodsBiz> goodsProvider,
      Provider<UserManager> userProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert goodsProvider != null;
    this.goodsProvider = goodsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override public void injectMembers(OperateGoodsFragment instance) {
    // A null fragment fails before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters on failure. If goodsProvider.get() throws, userManager is left untouched,
    // while if userProvider.get() throws, goodsManager is already set.
    baseInjector.injectMembers(instance);
    instance.goodsManager = goodsProvider.get();
    instance.userManager = userProvider.get();
  }

  public static MembersInjector<OperateGoodsFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<GoodsBiz> goodsProvider,
      Provider<UserManager> userProvider) {
    return new OperateGoodsFragmentInjector(baseInjector, goodsProvider, userProvider);
  }
}
