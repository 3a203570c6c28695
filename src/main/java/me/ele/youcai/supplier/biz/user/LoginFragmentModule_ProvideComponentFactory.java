/*
 * Adapts LoginFragmentModule.provideComponent to a Factory of BackdoorHandler. get delegates to
 * provideInstance, which calls the module each time and throws NullPointerException on a null
 * result.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

import me.ele.youcai.supplier.component.BackdoorHandler;

public final class LoginFragmentModule_ProvideComponentFactory implements Factory<BackdoorHandler> {
  private final LoginFragmentModule module;

  public LoginFragmentModule_ProvideComponentFactory(LoginFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public BackdoorHandler get() {  
    return provideInstance();
  }

  public BackdoorHandler provideInstance() {
    BackdoorHandler component = module.provideComponent();
    // Null is refused because the provide method is not marked Nullable, so this path never hands
    // the fragment a null handler.
    if (component == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return component;
  }

  public static Factory<BackdoorHandler> create(LoginFragmentModule module) {  
    return new LoginFragmentModule_ProvideComponentFactory(module);
  }
}
