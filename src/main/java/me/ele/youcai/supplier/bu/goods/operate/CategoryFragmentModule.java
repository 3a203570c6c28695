/*
 * Dagger module giving CategoryFragment the CategoryManager singleton from the application scope
 * of the fragment's ComponentProvider. That provider is resolved once, when the module is built.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.bu.goods.CategoryManager;

@Module
public class CategoryFragmentModule {
  protected final ComponentProvider host;

  public CategoryFragmentModule(Fragment fragment) {
    this.host = ComponentProvider.forFragment(fragment);
  }

  @Provides
  public CategoryManager provideCategoryManager() {
    return host.getApplicationScope().getSingleton(CategoryManager.class);
  }
}
