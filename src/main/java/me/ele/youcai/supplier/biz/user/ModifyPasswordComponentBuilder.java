/*
 * Registers, under the ModifyPasswordActivity key, a builder that turns a weakly held activity
 * into a Binding. The Binding's getComponent builds a ModifyPasswordActivityComponentImpl around a
 * fresh ModifyPasswordActivityModule, and getMethod returns another fresh module. Nothing is
 * cached, so every call makes new objects.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = ModifyPasswordActivity.class, module = "ok_component_builders")
public class ModifyPasswordComponentBuilder implements ComponentBuilder<Activity, ModifyPasswordActivityComponent, ModifyPasswordActivityModule> {

    @Override
    public Binding build(final WeakReference<Activity> activityWeakReference) {
        return new Binding() {

            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public ModifyPasswordActivityComponent createComponent() {
                return ModifyPasswordActivityComponentImpl.builder()
                        .modifyPasswordActivityModule(createModule()).build();
            }

            public ModifyPasswordActivityModule createModule() {
                // Reads the weak reference at call time, so if the activity has already been
                // collected the module is built with null.
                return new ModifyPasswordActivityModule((Activity) activityWeakReference.get());
            }
        };
    }
}
