/*
 * Fills the userManager field of a CategoryManager. injectMembers and injectFields do the same
 * work, and create is the factory that DaggerVegetableCategoryManagerComponent calls with its user
 * provider.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Sets CategoryManager.userManager from the provider. The provider is asked once for each injected
 * instance.
 */
public final class VegetableCategoryManagerMembersInjector
    implements MembersInjector<CategoryManager> {
  private final Provider<UserManager> userProvider;

  public VegetableCategoryManagerMembersInjector(Provider<UserManager> userProvider) {
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(CategoryManager instance) {
    injectFields(instance);
  }

  public void injectFields(CategoryManager instance) {
    // A null instance fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider runs at injection time, so a null from the module factory makes this injection
    // throw.
    instance.userManager = userProvider.get();
  }

  public static MembersInjector<CategoryManager> create(
      Provider<UserManager> userProvider) {
    return new VegetableCategoryManagerMembersInjector(userProvider);
  }
}
