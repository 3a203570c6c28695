/*
 * Declares the fragment-scoped Dagger component that injects OperateGoodsFragment from
 * OperateGoodsModule; it is registered under the fragment class as its key.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@FragmentScope
@RegistryModule(module = "ok_components", classKey = OperateGoodsFragment.class)
@Component(modules = OperateGoodsModule.class)
public interface OperateGoodsComponent {

    void inject(OperateGoodsFragment fragment);

}
