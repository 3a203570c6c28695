/*
 * Injects UserCenterFragment: after the BaseFragment injector runs, it sets userSession, presenter
 * and component from the UserManager, LoginManager and BackdoorHandler providers.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.component.BackdoorHandler;

public final class UserCenterFragment_MembersInjector implements MembersInjector<UserCenterFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;
  /**
   * userSessionProvider yields the UserManager and presenterProvider yields the LoginManager,
   * which end up in the fragment's userSession and presenter fields.
   */
  private final Provider<UserManager> userSessionProvider;
  private final Provider<LoginManager> presenterProvider;
  private final Provider<BackdoorHandler> componentProvider;

  public UserCenterFragment_MembersInjector(MembersInjector<BaseFragment> baseMembersInjector, Provider<UserManager> userSessionProvider, Provider<LoginManager> presenterProvider, Provider<BackdoorHandler> componentProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {  
    injectUserCenterFragment(instance);
  }

  public void injectUserCenterFragment(UserCenterFragment instance) {
    // A null fragment throws before any provider runs, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base step runs first, so BaseFragment's fields are ready before the subclass fields.
    baseMembersInjector.injectMembers(instance);
    instance.userSession = userSessionProvider.get();
    instance.presenter = presenterProvider.get();
    // Every injection asks each provider again, so injecting the same fragment twice fetches fresh
    // values from the module.
    instance.component = componentProvider.get();
  }

  public static MembersInjector<UserCenterFragment> create(MembersInjector<BaseFragment> baseMembersInjector, Provider<UserManager> userSessionProvider, Provider<LoginManager> presenterProvider, Provider<BackdoorHandler> componentProvider) {  
    return new UserCenterFragment_MembersInjector(baseMembersInjector, userSessionProvider, presenterProvider, componentProvider);
  }
}
