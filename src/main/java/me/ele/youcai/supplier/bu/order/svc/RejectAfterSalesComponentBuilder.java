/*
 * Builds, for one activity, a Binding that creates the reject component and its module on demand.
 * The activity is held only weakly, and each getComponent or getMethod call makes a new module
 * from whatever the reference holds at that moment, so nothing is cached here.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = RejectAfterSalesActivity.class, module = "ok_component_builders")
public class RejectAfterSalesComponentBuilder implements ComponentBuilder<Activity, RejectAfterSalesComponent, RejectAfterSalesModule> {

    @Override
    public Binding build(final WeakReference<Activity> activityRef) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public RejectAfterSalesComponent createComponent() {
                // Each component gets its own fresh module.
                return RejectAfterSalesComponentImpl.builder().module(createModule()).build();
            }

            public RejectAfterSalesModule createModule() {
                return new RejectAfterSalesModule(activityRef.get());
            }
        };
    }
}
