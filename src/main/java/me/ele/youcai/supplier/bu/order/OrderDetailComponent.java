/*
 * Declares the activity-scope component, built from OrderDetailModule and registered under the
 * OrderDetailActivity key, that injects that activity.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.rc.RegistryModule;

@me.ele.omniknight.annotation.scope.ActivityScope
@Component(
    modules = OrderDetailModule.class
)
@RegistryModule(classKey = OrderDetailActivity.class,
    module = "ok_components")
public interface OrderDetailComponent {
  void inject(OrderDetailActivity orderDetailActivity);
}
