/*
 * Fills a RegisterActivity's injected fields. It first runs the BaseLoadingActivity injector for
 * inherited fields, then sets userManager from its provider.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final MembersInjector<BaseLoadingActivity> baseMembersInjector;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Both arguments are asserted non-null, which is checked only when assertions are enabled.
   */
  public RegisterActivity_MembersInjector(
      MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<UserManager> userManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null target fails with NullPointerException before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before the RegisterActivity field, so inherited state is in
    // place first.
    baseMembersInjector.injectMembers(instance);
    // The provider is asked once per injected activity.
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<UserManager> userManagerProvider) {
    return new RegisterActivity_MembersInjector(baseMembersInjector, userManagerProvider);
  }
}
