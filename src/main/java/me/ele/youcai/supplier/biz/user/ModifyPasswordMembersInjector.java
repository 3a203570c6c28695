/*
 * Fills the injectable fields of a ModifyPasswordActivity. The base injector fills what
 * BaseLoadingActivity declares, then userManager comes from its provider. The static create
 * factory only wraps the constructor.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class ModifyPasswordMembersInjector implements MembersInjector<ModifyPasswordActivity> {
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<UserManager> userSessionProvider;

  public ModifyPasswordMembersInjector(MembersInjector<BaseLoadingActivity> baseInjector, Provider<UserManager> userSessionProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // only fails once injectMembers uses it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(ModifyPasswordActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked again on each injection, so whether instances are shared is up to the
    // provider.
    instance.userManager = userSessionProvider.get();
  }

  public static MembersInjector<ModifyPasswordActivity> create(MembersInjector<BaseLoadingActivity> baseInjector, Provider<UserManager> userSessionProvider) {  
      return new ModifyPasswordMembersInjector(baseInjector, userSessionProvider);
  }
}
