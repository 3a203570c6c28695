/*
 * Declares the Dagger component that injects AddGoodsActivity from AddGoodsActivityModule; it is
 * activity-scoped and registered under the activity class as its key.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(module = "ok_components", classKey = AddGoodsActivity.class)
@Component(modules = AddGoodsActivityModule.class)
public interface AddGoodsComponent {

  void inject(AddGoodsActivity activity);

}
