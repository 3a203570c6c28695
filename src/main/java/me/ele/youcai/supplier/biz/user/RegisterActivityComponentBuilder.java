/*
 * Registered under RegisterActivity.class in ok_component_builders, it returns a Binding that
 * builds a RegisterActivityComponent or a RegisterActivityModule from a weakly held Activity.
 * Every getComponent or getMethod call creates a fresh module, so the two results never share a
 * module instance.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = RegisterActivity.class, module = "ok_component_builders")
public class RegisterActivityComponentBuilder implements ComponentBuilder<Activity, RegisterActivityComponent, RegisterActivityModule> {
    @Override
    public Binding build(final WeakReference<Activity> weakReference) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                // Returns a newly built module object, not a method.
                return createModule();
            }

            // Builds a new module and a new component on every call; nothing is cached.
            public RegisterActivityComponent createComponent() {
                return RegisterActivityComponentImpl.builder().registerActivityModule(createModule()).build();
            }

            public RegisterActivityModule createModule() {
                // weakReference.get() returns null once the Activity has been collected, and that
                // value is passed to the module as is.
                return new RegisterActivityModule(weakReference.get());
            }
        };
    }
}
