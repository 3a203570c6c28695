/*
 * Adapts ApplicationModule.provideUser to a Factory. Each get() asks the module again and throws
 * NullPointerException instead of returning null, so a consumer never receives a null UserManager.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ApplicationUserFactory implements Factory<UserManager> {
  private final ApplicationModule module;

  public ApplicationUserFactory(ApplicationModule module) {
    // The assert only checks when Java assertions are enabled; otherwise a null module is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override public UserManager get() {
    UserManager provided = module.provideUser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(ApplicationModule module) {
    return new ApplicationUserFactory(module);
  }
}
