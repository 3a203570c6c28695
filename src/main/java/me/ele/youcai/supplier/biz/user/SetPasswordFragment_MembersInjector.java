/*
 * Fills a SetPasswordFragment's injected fields. It first runs the BaseFragment injector for
 * inherited fields, then sets userManager from its provider.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;

public final class SetPasswordFragment_MembersInjector implements MembersInjector<SetPasswordFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Both arguments are asserted non-null, which is checked only when assertions are enabled.
   */
  public SetPasswordFragment_MembersInjector(
      MembersInjector<BaseFragment> baseMembersInjector, Provider<UserManager> userManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // A null target fails with NullPointerException before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before the SetPasswordFragment field, so inherited state is
    // in place first.
    baseMembersInjector.injectMembers(instance);
    // The provider is asked once per injected fragment.
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<SetPasswordFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector, Provider<UserManager> userManagerProvider) {
    return new SetPasswordFragment_MembersInjector(baseMembersInjector, userManagerProvider);
  }
}
