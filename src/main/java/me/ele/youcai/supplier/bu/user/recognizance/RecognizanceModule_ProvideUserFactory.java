/*
 * Adapts RecognizanceFragmentModule.provideUser to Dagger's Factory interface, so the component
 * can pass it to injectors as a Provider. Each get call asks the module again rather than reusing
 * an earlier result.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class RecognizanceModule_ProvideUserFactory implements Factory<UserManager> {
  private final RecognizanceFragmentModule module;

  public RecognizanceModule_ProvideUserFactory(RecognizanceFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager provided = module.provideUser();
    // A null UserManager from the module becomes a NullPointerException here instead of being
    // injected into the fragment.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(RecognizanceFragmentModule module) {
    return new RecognizanceModule_ProvideUserFactory(module);
  }
}
