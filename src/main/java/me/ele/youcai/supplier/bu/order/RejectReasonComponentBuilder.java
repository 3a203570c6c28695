/*
 * Registers a builder under the RejectReasonActivity key that turns a weak activity reference into
 * a Binding. getComponent assembles a new DaggerRejectReasonComponent around a new
 * RejectReasonModule, and getMethod returns another new module.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = RejectReasonActivity.class,
    module = "ok_component_builders")
public class RejectReasonComponentBuilder implements
    me.ele.omniknight.ComponentBuilder<Activity, RejectReasonActivityComponent, RejectReasonModule> {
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

            public RejectReasonActivityComponent createComponent() {
                // Each call builds a new module and a new component; nothing here is reused
                // between calls.
                return DaggerRejectReasonComponent.builder().setModule(createModule()).build();
            }

            public RejectReasonModule createModule() {
                // The activity is read from the weak reference on each call, so after the activity
                // is collected the module receives null.
                return new RejectReasonModule(activityRef.get());
            }
        };
    }
}
