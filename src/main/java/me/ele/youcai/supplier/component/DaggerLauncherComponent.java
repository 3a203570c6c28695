/*
 * Dagger component for LauncherActivity. Its Builder requires a LauncherModule, and initialize
 * wraps the module's UserManager provider in the LauncherActivityMembersInjector that inject uses.
 */
package me.ele.youcai.supplier.component;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerLauncherComponent implements LauncherComponent {
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<LauncherActivity> activityMembersInjector;

  private DaggerLauncherComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.userManagerProvider = LauncherUserFactory.create(builder.module);

    // A no-op injector covers the BaseActivity step because that class has nothing to inject here.
    this.activityMembersInjector =
        LauncherActivityMembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), userManagerProvider);
  }

  @Override
  public void inject(LauncherActivity activity) {
    // Each call fetches UserManager through the module again and overwrites the activity's field.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LauncherModule module;

    private Builder() {}

    public LauncherComponent build() {
      // Calling build before setModule throws IllegalStateException.
      if (module == null) {
        throw new IllegalStateException("launcherActivity_DaggerModule must be set");
      }
      return new DaggerLauncherComponent(this);
    }

    public Builder setModule(LauncherModule module) {
      // Null modules are rejected when set, so build only fails if setModule was never called.
      if (module == null) {
        throw new NullPointerException("launcherActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
