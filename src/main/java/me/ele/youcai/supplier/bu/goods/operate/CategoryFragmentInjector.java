/*
 * Sets categoryManager on a CategoryFragment after running the injector for its BaseFragment
 * members, reading a new value from the provider on every call.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class CategoryFragmentInjector implements MembersInjector<CategoryFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CategoryManager> categoryProvider;

  public CategoryFragmentInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<CategoryManager> categoryProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
  }

  @Override public void injectMembers(CategoryFragment instance) {
    // A null fragment fails fast, before either injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first. If categoryProvider.get() throws, the base members are already set
    // but categoryManager is left unchanged.
    baseInjector.injectMembers(instance);
    instance.categoryManager = categoryProvider.get();
  }

  public static MembersInjector<CategoryFragment> create(MembersInjector<BaseFragment> baseInjector,
      Provider<CategoryManager> categoryProvider) {
    return new CategoryFragmentInjector(baseInjector, categoryProvider);
  }
}
