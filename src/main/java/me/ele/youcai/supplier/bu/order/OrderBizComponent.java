/*
 * Declares the component built from OrderBizModule and registered under the OrderManager key that
 * injects an OrderManager instance.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.rc.RegistryModule;

@me.ele.omniknight.annotation.scope.ComponentScope
@Component(
    modules = OrderBizModule.class
)
@RegistryModule(classKey = OrderManager.class,
    module = "ok_components")
public interface OrderBizComponent {
  void inject(OrderManager orderManager);
}
