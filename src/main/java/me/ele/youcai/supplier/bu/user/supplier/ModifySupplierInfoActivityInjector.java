/*
 * Fills the injectable fields of a ModifySupplierInfoActivity. The fields BaseLoadingActivity
 * declares are filled first through the base injector. Then userBiz and presenter are set from
 * their providers, which are called anew on every injection.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class ModifySupplierInfoActivityInjector
    implements MembersInjector<ModifySupplierInfoActivity> {
  /**
   * Handles the fields inherited from BaseLoadingActivity, and injectActivity runs it before the
   * subclass fields are set.
   */
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<UserManager> userProvider;
  private final Provider<SupplierManager> supplierManagerProvider;

  public ModifySupplierInfoActivityInjector(
      MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<UserManager> userProvider,
      Provider<SupplierManager> supplierManagerProvider) {
    // The asserts only check when assertions are enabled; otherwise a null provider fails later,
    // on the first injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert supplierManagerProvider != null;
    this.supplierManagerProvider = supplierManagerProvider;
  }

  @Override
  public void injectMembers(ModifySupplierInfoActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ModifySupplierInfoActivity modifySupplierInfoActivity) {
    // Null is rejected before any step, so a null activity never reaches the base injector.
    if (modifySupplierInfoActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(modifySupplierInfoActivity);
    modifySupplierInfoActivity.userBiz = userProvider.get();
    modifySupplierInfoActivity.presenter = supplierManagerProvider.get();
  }

  /**
   * Static form of the constructor, with the same assert checks.
   */
  public static MembersInjector<ModifySupplierInfoActivity> create(
      MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<UserManager> userProvider,
      Provider<SupplierManager> supplierManagerProvider) {
    return new ModifySupplierInfoActivityInjector(baseInjector, userProvider, supplierManagerProvider);
  }
}
