/*
 * Sets SupplierManager.user from a UserManager provider, asking the provider anew on each
 * injection.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class SupplierManagerMembersInjector
    implements MembersInjector<SupplierManager> {
  private final Provider<UserManager> userProvider;

  public SupplierManagerMembersInjector(Provider<UserManager> userProvider) {
    // Active only with assertions enabled; a null provider otherwise fails on the first injection.
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(SupplierManager instance) {
    injectManager(instance);
  }

  public void injectManager(SupplierManager supplierManager) {
    // Null is rejected explicitly, so the failure names injection rather than a field write.
    if (supplierManager == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supplierManager.user = userProvider.get();
  }

  public static MembersInjector<SupplierManager> create(Provider<UserManager> userProvider) {
    return new SupplierManagerMembersInjector(userProvider);
  }
}
