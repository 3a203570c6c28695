/*
 * Declares the injector for GoodsFragment, built over GoodsFragmentModule and tagged for the
 * ok_components registry under the GoodsFragment class key.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@ComponentScope
@Component(modules = GoodsFragmentModule.class)
@RegistryModule(classKey = GoodsFragment.class, module = "ok_components")
public interface GoodsFragmentComponent {

    void inject(GoodsFragment fragment);
}
