package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

/**
 * Registered under "ok_components" with AddGoodsActivity as key.
 */
@ScopeOne
@RegistryModule(module = "ok_components", classKey = AddGoodsActivity.class)
@Component(modules = AddGoodsActivityModule.class)
public interface AddGoodsComponent {

  void inject(AddGoodsActivity activity);

}
