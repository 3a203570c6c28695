package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

@Component(
    modules = SkuAttributeActivityModule.class
)
@ScopeOne
@RegistryModule(module = "ok_components", classKey = SkuAttributeActivity.class)
public interface SkuAttributeActivityComponent {
  /**
   * Single entry point. It fills the activity's fields from SkuAttributeActivityModule.
   */
  void inject(SkuAttributeActivity instance);
}
