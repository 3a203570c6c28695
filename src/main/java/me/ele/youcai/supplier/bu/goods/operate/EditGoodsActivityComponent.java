/*
 * Activity-scoped Dagger component, registered in ok_components under EditGoodsActivity, whose
 * inject fills that activity's fields from EditGoodsActivityModule.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(
        module = "ok_components",
        classKey = EditGoodsActivity.class
)
@Component(modules = EditGoodsActivityModule.class)
public interface EditGoodsActivityComponent {

    void inject(EditGoodsActivity target);

}
