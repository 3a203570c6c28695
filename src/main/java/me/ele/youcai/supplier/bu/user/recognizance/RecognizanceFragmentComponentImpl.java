/*
 * Implements RecognizanceFragmentComponent by wiring two objects once, at construction: a provider
 * that asks the module for the UserManager, and a members injector that uses that provider.
 * Callers get a Builder from builder(), give it a module through setModule and call build. After
 * that, inject hands each fragment to the injector prepared here.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Recognizance;

public final class RecognizanceFragmentComponentImpl implements RecognizanceFragmentComponent {
  private MembersInjector<RecognizanceFragment> fragmentInjector;

  private Provider<UserManager> provideUserProvider;

  private RecognizanceFragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The provider keeps no value of its own, so every injection calls the module's provideUser
    // again.
    this.provideUserProvider =
        RecognizanceModule_ProvideUserFactory.create(builder.recognizanceFragment_DaggerModule);

    this.fragmentInjector =
        RecognizanceFragment_MembersInjector.create(
            MembersInjectors.<BaseListFragment>noOp(),
            provideUserProvider);
  }

  @Override
  public void inject(RecognizanceFragment recognizanceFragment) {
    fragmentInjector.injectMembers(recognizanceFragment);
  }

  public static final class Builder {
    private RecognizanceFragmentModule recognizanceFragment_DaggerModule;

    private Builder() {}

    public RecognizanceFragmentComponent build() {
      // build fails at once when setModule was never called, because the user provider cannot be
      // created without a module.
      if (recognizanceFragment_DaggerModule == null) {
        throw new IllegalStateException("recognizanceFragment_DaggerModule must be set");
      }
      return new RecognizanceFragmentComponentImpl(this);
    }

    public Builder setModule(RecognizanceFragmentModule module) {
      // Null is rejected here rather than at build, so the failure points at the caller that
      // passed it.
      if (module == null) {
        throw new NullPointerException("recognizanceFragment_DaggerModule");
      }
      this.recognizanceFragment_DaggerModule = module;
      return this;
    }
  }
}
