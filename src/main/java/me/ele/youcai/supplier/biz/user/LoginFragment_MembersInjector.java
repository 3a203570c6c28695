/*
 * Injects LoginFragment: after the BaseFragment injector runs, the backdoorComponent field is set
 * from the BackdoorHandler provider.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.component.BackdoorHandler;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;
  private final Provider<BackdoorHandler> componentProvider;

  public LoginFragment_MembersInjector(MembersInjector<BaseFragment> baseMembersInjector, Provider<BackdoorHandler> componentProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {  
    injectLoginFragment(instance);
  }

  public void injectLoginFragment(LoginFragment instance) {
    // A null fragment throws before any injection, so fields are never left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the base step first makes the parent's fields ready before the subclass field is
    // assigned.
    baseMembersInjector.injectMembers(instance);
    instance.backdoorComponent = componentProvider.get();
  }

  /**
   * Static helper that lets components get the injector without calling the constructor directly.
   */
  public static MembersInjector<LoginFragment> create(MembersInjector<BaseFragment> baseMembersInjector, Provider<BackdoorHandler> componentProvider) {  
    return new LoginFragment_MembersInjector(baseMembersInjector, componentProvider);
  }
}
