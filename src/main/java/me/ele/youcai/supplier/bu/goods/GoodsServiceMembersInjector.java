/*
 * Sets the user field of a GoodsBiz from a UserManager provider, which is asked again on each
 * injection. A null instance is rejected with NullPointerException before the provider is called.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class GoodsServiceMembersInjector implements MembersInjector<GoodsBiz> {
  private final Provider<UserManager> userProvider;

  public GoodsServiceMembersInjector(Provider<UserManager> userProvider) {
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override public void injectMembers(GoodsBiz instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.user = userProvider.get();
  }

  public static MembersInjector<GoodsBiz> create(Provider<UserManager> userProvider) {
    return new GoodsServiceMembersInjector(userProvider);
  }
}
