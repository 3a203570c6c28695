/*
 * Fills the injected fields of a GoodsFragment in two stages. The fields declared on
 * BaseListFragment are set first through the supertype injector. Then the GoodsBiz service, the
 * UserManager and the CategoryManager are set, each taken from its own Provider. The providers are
 * asked again on every injection, so whether two fragments share an instance depends only on what
 * the providers return.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Product;

public final class GoodsFragmentMembersInjector implements MembersInjector<GoodsFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<GoodsBiz> serviceProvider;
  private final Provider<UserManager> userProvider;
  private final Provider<CategoryManager> categoryProvider;

  public GoodsFragmentMembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<GoodsBiz> serviceProvider,
      Provider<UserManager> userProvider,
      Provider<CategoryManager> categoryProvider) {
    // These asserts only run with assertions enabled; a null provider otherwise surfaces as a
    // NullPointerException during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
  }

  @Override public void injectMembers(GoodsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own, so the whole BaseListFragment part is
    // ready when the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    // The GoodsBiz service is stored in the field named goodsPresenter.
    instance.goodsPresenter = serviceProvider.get();
    instance.userManager = userProvider.get();
    instance.categoryManager = categoryProvider.get();
  }

  public static MembersInjector<GoodsFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<GoodsBiz> serviceProvider,
      Provider<UserManager> userProvider,
      Provider<CategoryManager> categoryProvider) {
    return new GoodsFragmentMembersInjector(supertypeInjector, serviceProvider, userProvider, categoryProvider);
  }
}
