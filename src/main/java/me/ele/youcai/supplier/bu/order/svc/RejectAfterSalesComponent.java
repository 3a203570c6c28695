/*
 * Dagger component that injects RejectAfterSalesActivity from RejectAfterSalesModule; the registry
 * annotation files it under the activity class in ok_components.
 */
package me.ele.youcai.supplier.bu.order.svc;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(classKey = RejectAfterSalesActivity.class, module = "ok_components")
@Component(modules = {RejectAfterSalesModule.class})
public interface RejectAfterSalesComponent {
    void inject(RejectAfterSalesActivity instance);
}
