/*
 * Fills the injected members of a FlatCategoryFragment. The base-fragment injector runs first, and
 * then the categoryManager field is set from its provider. The provider is asked again on every
 * injection.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class FlatCategoryFragment_MembersInjector
    implements MembersInjector<FlatCategoryFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CategoryManager> categoryManagerProvider;

  public FlatCategoryFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<CategoryManager> categoryManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
  }

  @Override
  public void injectMembers(FlatCategoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's members are injected before the subclass field, so superclass dependencies
    // are in place first.
    baseInjector.injectMembers(instance);
    instance.categoryManager = categoryManagerProvider.get();
  }

  public static MembersInjector<FlatCategoryFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<CategoryManager> categoryManagerProvider) {
    return new FlatCategoryFragment_MembersInjector(baseInjector, categoryManagerProvider);
  }
}
