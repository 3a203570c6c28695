/*
 * Activity-scoped Dagger component declaration, registered under ok_components for
 * SkuAttributeActivity, that injects a SkuAttributeActivity from SkuAttributeActivityModule.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@Component(
    modules = SkuAttributeActivityModule.class
)
@ActivityScope
@RegistryModule(module = "ok_components", classKey = SkuAttributeActivity.class)
public interface SkuAttributeActivityComponent {
  void inject(SkuAttributeActivity instance);
}
