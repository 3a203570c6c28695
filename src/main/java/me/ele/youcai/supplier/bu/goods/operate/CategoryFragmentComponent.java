package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.scope.ScopeThree;
import me.ele.rc.RegistryModule;

@Component(
    modules = CategoryFragmentModule.class
)
@ScopeThree
@RegistryModule(module = "ok_components", classKey = CategoryFragment.class)
public interface CategoryFragmentComponent {
  /**
   * Single entry point. It supplies the fragment's categoryManager from CategoryFragmentModule.
   */
  void inject(CategoryFragment instance);
}
