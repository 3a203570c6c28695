/*
 * Registered under ModifySupplierInfoActivity as a component builder, it returns a Binding that
 * creates, on demand, either the activity's injection component or a fresh
 * ModifySupplierInfoModule. Both are made from the activity held weakly in componentHolder, and
 * nothing is cached between calls.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = ModifySupplierInfoActivity.class, module = "ok_component_builders")
public class ModifySupplierInfoComponentBuilder implements ComponentBuilder<Activity, ModifySupplierInfoActivityComponent, ModifySupplierInfoModule> {
    @Override
    public Binding build(final WeakReference<Activity> componentHolder) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public ModifySupplierInfoActivityComponent createComponent() {
                // This builds its own module, so each call gets a module separate from any
                // returned by getMethod().
                return ModifySupplierInfoActivityComponentImpl.builder()
                        .module(createModule())
                        .build();
            }

            public ModifySupplierInfoModule createModule() {
                // componentHolder.get() returns null once the activity has been garbage collected,
                // and that null is handed to the module as is.
                return new ModifySupplierInfoModule(componentHolder.get());
            }
        };
    }
}
