/*
 * Dagger factory that asks LauncherModule for a UserManager on every get(). It throws
 * NullPointerException if the module returns null, since the provides method is non-nullable.
 */
package me.ele.youcai.supplier.component;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class LauncherUserFactory implements Factory<UserManager> {
  private final LauncherModule module;

  public LauncherUserFactory(LauncherModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserManager get() {
    UserManager result = module.provideUserManager();
    if (result == null)
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<UserManager> create(LauncherModule module) {
    return new LauncherUserFactory(module);
  }
}
