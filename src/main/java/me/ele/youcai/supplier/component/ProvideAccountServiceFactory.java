/*
 * Dagger factory that calls SupplierModule.provideAccountService on each get() and turns a null
 * LoginManager into NullPointerException. DaggerBackdoorComponent uses it as the accountService
 * provider.
 */
package me.ele.youcai.supplier.component;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.LoginManager;

public final class ProvideAccountServiceFactory implements Factory<LoginManager> {
  private final SupplierModule module;

  public ProvideAccountServiceFactory(SupplierModule module) {
    // Only checked when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginManager get() {
    LoginManager result = module.provideAccountService();
    if (result == null)
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<LoginManager> create(SupplierModule module) {
    return new ProvideAccountServiceFactory(module);
  }
}
