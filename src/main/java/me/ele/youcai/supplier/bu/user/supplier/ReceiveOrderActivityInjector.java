/*
 * Injects a ReceiveOrderActivity in two steps: first the BaseLoadingActivity fields through the
 * base injector, then presenter from the SupplierManager provider, which is asked again on every
 * call.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class ReceiveOrderActivityInjector implements MembersInjector<ReceiveOrderActivity> {
  /**
   * Covers the inherited BaseLoadingActivity fields; injectActivity runs it before setting
   * presenter.
   */
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<SupplierManager> supplierManagerProvider;

  public ReceiveOrderActivityInjector(
      MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<SupplierManager> supplierManagerProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert supplierManagerProvider != null;
    this.supplierManagerProvider = supplierManagerProvider;
  }

  @Override
  public void injectMembers(ReceiveOrderActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ReceiveOrderActivity receiveOrderActivity) {
    // Rejects null before any step, so a null activity never reaches the base injector.
    if (receiveOrderActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(receiveOrderActivity);
    receiveOrderActivity.presenter = supplierManagerProvider.get();
  }

  /**
   * Static counterpart of the constructor, with the same assert checks.
   */
  public static MembersInjector<ReceiveOrderActivity> create(
      MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<SupplierManager> supplierManagerProvider) {
    return new ReceiveOrderActivityInjector(baseInjector, supplierManagerProvider);
  }
}
