/*
 * Produces, for a weakly held activity, a Binding that can create a WithdrawModule and a
 * WithdrawComponentImpl built on it. Each call to getComponent or getMethod builds new objects
 * instead of reusing earlier ones. The module always takes whatever the weak reference holds at
 * that moment.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = WithdrawActivity.class, module = "ok_component_builders")
public class WithdrawComponentBuilder implements ComponentBuilder<Activity, WithdrawComponent, WithdrawModule> {
    @Override
    public Binding build(final WeakReference<Activity> activityRef) {
        return new Binding() {
            @Override
            public WithdrawComponent getComponent() {
                return createComponent();
            }

            @Override
            public WithdrawModule getMethod() {
                return createModule();
            }

            public WithdrawComponent createComponent() {
                return WithdrawComponentImpl.builder().setModule(createModule())
                        .build();
            }

            public WithdrawModule createModule() {
                // If the activity has already been collected, get() returns null and that null is
                // what the module constructor receives.
                return new WithdrawModule(activityRef.get());
            }
        };
    }
}
