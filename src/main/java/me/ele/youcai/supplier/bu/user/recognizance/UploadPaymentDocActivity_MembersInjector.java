/*
 * Fills the injected fields of an UploadPaymentDocActivity. It first runs the injector given for
 * BaseLoadingActivity, then sets userService from the UserManager provider. Both collaborators are
 * fixed at construction, normally through create.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class UploadPaymentDocActivity_MembersInjector implements MembersInjector<UploadPaymentDocActivity> {
  private final MembersInjector<BaseLoadingActivity> membersInjector;

  private final Provider<UserManager> userProvider;

  public UploadPaymentDocActivity_MembersInjector(
      MembersInjector<BaseLoadingActivity> membersInjector, Provider<UserManager> userProvider) {
    // These asserts take effect only when the JVM has assertions enabled; otherwise a null
    // collaborator fails on the first injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(UploadPaymentDocActivity instance) {
    // Injecting into null fails at once, before the base injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are handled before userService, so superclass injection always comes
    // first.
    membersInjector.injectMembers(instance);
    instance.userService = userProvider.get();
  }

  public static MembersInjector<UploadPaymentDocActivity> create(
      MembersInjector<BaseLoadingActivity> membersInjector, Provider<UserManager> userProvider) {
    return new UploadPaymentDocActivity_MembersInjector(membersInjector, userProvider);
  }
}
