/*
 * Dagger component for BackdoorHandler. Its Builder takes a SupplierModule, and construction wires
 * two module-backed providers into a BackdoorHandlerMembersInjector that inject delegates to. The
 * providers are unscoped factories, so every inject call asks SupplierModule again for each
 * dependency.
 */
package me.ele.youcai.supplier.component;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerBackdoorComponent implements BackdoorComponent {
  private Provider<LoginManager> accountServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<BackdoorHandler> handlerMembersInjector;

  private DaggerBackdoorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The providers must exist before the members injector is built, because it takes them as
    // arguments.
    this.accountServiceProvider = ProvideAccountServiceFactory.create(builder.module);

    this.userManagerProvider = ProvideUserFactory.create(builder.module);

    this.handlerMembersInjector =
        BackdoorHandlerMembersInjector.create(accountServiceProvider, userManagerProvider);
  }

  @Override
  public void inject(BackdoorHandler handler) {
    handlerMembersInjector.injectMembers(handler);
  }

  public static final class Builder {
    private SupplierModule module;

    private Builder() {}

    public BackdoorComponent build() {
      // build fails without a module, so setModule must be called first.
      if (module == null) {
        throw new IllegalStateException("backdoorListener_DaggerModule must be set");
      }
      return new DaggerBackdoorComponent(this);
    }

    public Builder setModule(SupplierModule module) {
      // A null module is rejected at set time with NullPointerException.
      if (module == null) {
        throw new NullPointerException("backdoorListener_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
