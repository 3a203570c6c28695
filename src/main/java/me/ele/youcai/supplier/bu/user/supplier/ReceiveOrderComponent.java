/*
 * Activity-scoped Dagger component, registered under ReceiveOrderActivity, that injects that
 * activity from ReceiveOrderModule's bindings.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.Component;

import me.ele.rc.RegistryModule;

@me.ele.omniknight.annotation.scope.ActivityScope
@Component(
        modules = {ReceiveOrderModule.class}
)
@RegistryModule(classKey = ReceiveOrderActivity.class, module = "ok_components")
public interface ReceiveOrderComponent {
    void inject(ReceiveOrderActivity activity);
}
