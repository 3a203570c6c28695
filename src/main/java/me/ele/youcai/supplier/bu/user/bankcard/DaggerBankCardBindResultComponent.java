/*
 * Implements BankCardBindResultComponent. The builder collects a BankCardBindResultModule,
 * initialize wraps it in a presenter factory and passes that to the activity's members injector,
 * and inject hands each activity to that injector. setModule has to be called before build, which
 * otherwise throws.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerBankCardBindResultComponent implements BankCardBindResultComponent {
  private MembersInjector<BankCardBindResultActivity> membersInjector;
  private Provider<BankCardPresenter> presenterProvider;

  private DaggerBankCardBindResultComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The provider is created first because the members injector takes it as an argument.
    this.presenterProvider =
        BankCardBindResultModuleFactory.create(builder.module);

    // The base-activity injector passed here is a no-op, so inject sets only the presenter field.
    this.membersInjector =
        BankCardBindResultActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), presenterProvider);

  }

  @Override
  public void inject(BankCardBindResultActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BankCardBindResultModule module;
  
    private Builder() {  
    }
  
    public BankCardBindResultComponent build() {
      // Checked here because setModule is the only way a module gets set, and a builder that skips
      // it would leave the factory without a module.
      if (module == null) {
        throw new IllegalStateException("bankCardBindResultActivity_DaggerModule must be set");
      }
      return new DaggerBankCardBindResultComponent(this);
    }
  
  
    public Builder setModule(BankCardBindResultModule module) {
      if (module == null) {
        throw new NullPointerException("bankCardBindResultActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  
  }

}
