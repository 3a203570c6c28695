/*
 * Fills LoginActivity's injected fields. It first runs the injector for the BaseLoadingActivity
 * part, then assigns userManager and loginService from their providers.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Handles the fields declared by BaseLoadingActivity, so this injector does not repeat them.
   */
  private final MembersInjector<BaseLoadingActivity> baseMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<LoginManager> loginManagerProvider;

  public LoginActivity_MembersInjector(MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<UserManager> userManagerProvider, Provider<LoginManager> loginManagerProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {  
    injectLoginActivity(instance);
  }

  public void injectLoginActivity(LoginActivity instance) {
    // A null activity is rejected before any provider is touched, so nothing happens on that path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set before the subclass fields, following the class hierarchy.
    baseMembersInjector.injectMembers(instance);
    instance.userManager = userManagerProvider.get();
    // The loginService field receives the LoginManager. Each injection calls the providers again,
    // so nothing here keeps instances between activities.
    instance.loginService = loginManagerProvider.get();
  }

  public static MembersInjector<LoginActivity> create(MembersInjector<BaseLoadingActivity> baseMembersInjector, Provider<UserManager> userManagerProvider, Provider<LoginManager> loginManagerProvider) {  
    return new LoginActivity_MembersInjector(baseMembersInjector, userManagerProvider, loginManagerProvider);
  }
}
