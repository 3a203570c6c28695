/*
 * Implements BankChooseComponent. The builder collects a BankChooseModule, initialize wraps it in
 * a presenter factory and passes that to the activity's members injector, and inject hands each
 * activity to that injector. setModule has to be called before build, which otherwise throws.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerBankChooseComponent implements BankChooseComponent {
  private MembersInjector<BankChooseActivity> membersInjector;
  private Provider<BankCardPresenter> presenterProvider;

  private DaggerBankChooseComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The provider is created first because the members injector takes it as an argument.
    this.presenterProvider =
        BankChooseModuleFactory.create(builder.module);

    // The base-activity injector passed here is a no-op, so inject sets only the presenter field.
    this.membersInjector =
        BankChooseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), presenterProvider);

  }

  @Override
  public void inject(BankChooseActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BankChooseModule module;
  
    private Builder() {  
    }
  
    public BankChooseComponent build() {
      // Checked here because setModule is the only way a module gets set.
      if (module == null) {
        throw new IllegalStateException("bankChooseActivity_DaggerModule must be set");
      }
      return new DaggerBankChooseComponent(this);
    }
  
  
    public Builder setModule(BankChooseModule module) {
      if (module == null) {
        throw new NullPointerException("bankChooseActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  
  }

}
