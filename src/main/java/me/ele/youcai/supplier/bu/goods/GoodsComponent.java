/*
 * Dagger component built from GoodsModule that fills a CategoryManager's injected fields.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@Component(modules = GoodsModule.class)
@ComponentScope
@RegistryModule(classKey = CategoryManager.class, module = "ok_components")
public interface GoodsComponent {

    void inject(CategoryManager categoryManager);

}
