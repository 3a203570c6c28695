/*
 * Declares the injector for GoodsSearchFragment, built over GoodsListModule and tagged for the
 * ok_components registry under the GoodsSearchFragment class key.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@ComponentScope
@Component(modules = GoodsListModule.class)
@RegistryModule(classKey = GoodsSearchFragment.class, module = "ok_components")
public interface GoodsListComponent {

    void inject(GoodsSearchFragment fragment);
}
