/*
 * Fragment-scoped Dagger component declaration, registered under ok_components for
 * CategoryFragment, that injects a CategoryFragment from CategoryFragmentModule.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@Component(
    modules = CategoryFragmentModule.class
)
@FragmentScope
@RegistryModule(module = "ok_components", classKey = CategoryFragment.class)
public interface CategoryFragmentComponent {
  void inject(CategoryFragment instance);
}
