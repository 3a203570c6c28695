/*
 * Adapts UploadPaymentDocModule.provideUser to Dagger's Factory interface so the component can
 * hand it to injectors as a Provider. Each get call asks the module again instead of keeping an
 * earlier result.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class UploadPaymentDocModule_ProvideUserFactory implements Factory<UserManager> {
  private final UploadPaymentDocModule module;

  public UploadPaymentDocModule_ProvideUserFactory(UploadPaymentDocModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager provided = module.provideUser();
    // A null UserManager from the module becomes a NullPointerException here instead of reaching
    // the activity's userService field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(UploadPaymentDocModule module) {
    return new UploadPaymentDocModule_ProvideUserFactory(module);
  }
}
