/*
 * Fills the injected fields of a GoodsSearchFragment. BaseListFragment's fields are set first
 * through the supertype injector. The fragment's service field is then set from the GoodsBiz
 * provider and its user field from the UserManager provider. Providers are queried on each call,
 * and a null instance is rejected before any field is touched.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Product;

public final class GoodsListMembersInjector implements MembersInjector<GoodsSearchFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<GoodsBiz> serviceProvider;
  private final Provider<UserManager> userProvider;

  public GoodsListMembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<GoodsBiz> serviceProvider,
      Provider<UserManager> userProvider) {
    // The asserts only act when assertions are enabled, so a null provider may otherwise pass
    // unnoticed until injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override public void injectMembers(GoodsSearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first, so the inherited list setup is injected before the
    // search-specific fields.
    supertypeInjector.injectMembers(instance);
    instance.service = serviceProvider.get();
    instance.user = userProvider.get();
  }

  public static MembersInjector<GoodsSearchFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<GoodsBiz> serviceProvider,
      Provider<UserManager> userProvider) {
    return new GoodsListMembersInjector(supertypeInjector, serviceProvider, userProvider);
  }
}
