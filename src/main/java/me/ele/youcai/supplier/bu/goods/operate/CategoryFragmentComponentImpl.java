/*
 * Injects a CategoryFragment. The Builder requires a CategoryFragmentModule, initialize wraps it
 * in a CategoryManager factory and a CategoryFragmentInjector, and inject passes the fragment
 * through. The BaseFragment part uses a no-op injector, so only categoryManager gets set.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class CategoryFragmentComponentImpl implements CategoryFragmentComponent {
  private Provider<CategoryManager> categoryProvider;

  private MembersInjector<CategoryFragment> injector;

  private CategoryFragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // No caching is added, so each inject call asks the module for the CategoryManager again.
    this.categoryProvider = CategoryModuleFactory.create(builder.module);
    this.injector = CategoryFragmentInjector.create(MembersInjectors.<BaseFragment>noOp(), categoryProvider);
  }

  @Override
  public void inject(CategoryFragment fragment) {
    injector.injectMembers(fragment);
  }

  public static final class Builder {
    private CategoryFragmentModule module;

    private Builder() {
    }

    public CategoryFragmentComponent build() {
      // Calling build() before setModule fails here instead of at inject time.
      if (module == null) {
        throw new IllegalStateException("categoryFragment_DaggerModule must be set");
      }
      return new CategoryFragmentComponentImpl(this);
    }

    public Builder setModule(CategoryFragmentModule categoryFragment_DaggerModule) {
      // A null module is rejected immediately.
      if (categoryFragment_DaggerModule == null) {
        throw new NullPointerException("categoryFragment_DaggerModule");
      }
      this.module = categoryFragment_DaggerModule;
      return this;
    }
  }
}
