/*
 * Implements UploadPaymentDocComponent by wiring two objects once, at construction: a UserManager
 * provider backed by the module, and a members injector that uses it. Callers get a Builder from
 * builder(), set a module with setModule and call build. After that, inject passes each activity
 * to the prepared injector.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class UploadPaymentDocComponentImpl implements UploadPaymentDocComponent {
  private MembersInjector<UploadPaymentDocActivity> activityInjector;

  private Provider<UserManager> provideUserProvider;

  private UploadPaymentDocComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The provider caches nothing, so every injection calls the module's provideUser afresh.
    this.provideUserProvider =
        UploadPaymentDocModule_ProvideUserFactory.create(builder.uploadPaymentDocActivity_DaggerModule);

    this.activityInjector =
        UploadPaymentDocActivity_MembersInjector.create(
            MembersInjectors.<BaseLoadingActivity>noOp(), provideUserProvider);
  }

  @Override
  public void inject(UploadPaymentDocActivity uploadPaymentDocActivity) {
    activityInjector.injectMembers(uploadPaymentDocActivity);
  }

  public static final class Builder {
    private UploadPaymentDocModule uploadPaymentDocActivity_DaggerModule;

    private Builder() {}

    public UploadPaymentDocComponent build() {
      // build fails at once when no module was set, because the user provider needs one.
      if (uploadPaymentDocActivity_DaggerModule == null) {
        throw new IllegalStateException("uploadPaymentDocActivity_DaggerModule must be set");
      }
      return new UploadPaymentDocComponentImpl(this);
    }

    public Builder setModule(UploadPaymentDocModule module) {
      // Null is rejected at set time, so the failure points at the caller that supplied it.
      if (module == null) {
        throw new NullPointerException("uploadPaymentDocActivity_DaggerModule");
      }
      this.uploadPaymentDocActivity_DaggerModule = module;
      return this;
    }
  }
}
