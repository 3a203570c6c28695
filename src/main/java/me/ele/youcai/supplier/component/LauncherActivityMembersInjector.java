/*
 * Injects a LauncherActivity by running the BaseActivity injector for inherited members first,
 * then setting userManager from its provider. DaggerLauncherComponent creates it with a no-op base
 * injector.
 */
package me.ele.youcai.supplier.component;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class LauncherActivityMembersInjector implements MembersInjector<LauncherActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<UserManager> userManagerProvider;

  public LauncherActivityMembersInjector(
      MembersInjector<BaseActivity> activityInjector,
      Provider<UserManager> userManagerProvider) {
    // Asserts take effect only with assertions enabled.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // A null target throws before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first so the subclass field is set on a fully injected base.
    activityInjector.injectMembers(instance);
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<LauncherActivity> create(
      MembersInjector<BaseActivity> activityInjector, Provider<UserManager> userManagerProvider) {
    return new LauncherActivityMembersInjector(activityInjector, userManagerProvider);
  }
}
