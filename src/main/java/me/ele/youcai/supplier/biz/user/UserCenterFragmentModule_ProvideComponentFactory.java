/*
 * Adapts UserCenterFragmentModule.provideComponent to a Factory of BackdoorHandler. get delegates
 * to provideInstance, which calls the module on every request and converts a null result into a
 * NullPointerException.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

import me.ele.youcai.supplier.component.BackdoorHandler;

public final class UserCenterFragmentModule_ProvideComponentFactory implements Factory<BackdoorHandler> {
  private final UserCenterFragmentModule module;

  public UserCenterFragmentModule_ProvideComponentFactory(UserCenterFragmentModule module) {  
    // The assert takes effect only with assertions enabled; without them, a null module surfaces
    // on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public BackdoorHandler get() {  
    return provideInstance();
  }

  public BackdoorHandler provideInstance() {
    BackdoorHandler component = module.provideComponent();
    if (component == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return component;
  }

  public static Factory<BackdoorHandler> create(UserCenterFragmentModule module) {  
    return new UserCenterFragmentModule_ProvideComponentFactory(module);
  }
}
