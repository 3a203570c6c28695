/*
 * Declares the Dagger component that fills a GoodsBiz using ApplicationModule, registered under
 * the GoodsBiz class key. DaggerGoodsBizComponent implements it.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@Component(modules = ApplicationModule.class)
@ComponentScope
@RegistryModule(classKey = GoodsBiz.class, module = "ok_components")
public interface GoodsBizComponent {
  void injectGoods(GoodsBiz goods);
}
