/*
 * Registers, under the key MainActivity.class, a builder that turns a weakly held activity into a
 * Binding whose component and module are built lazily. Every getComponent() or getMethod() call
 * makes a new MainActivityModule, so the two never share one instance.
 */
package me.ele.youcai.supplier.biz.home;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module = "ok_component_builders", classKey = MainActivity.class)
public class MainActivityRegistryModule implements ComponentBuilder<Activity, MainActivityComponent, MainActivityModule> {
    @Override
    public Binding build(final WeakReference<Activity> param) {

        return new Binding() {
            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public MainActivityComponent buildComponent() {
                return MainActivityComponentImpl
                        .builder()
                        .setModule(createModule())
                        .build();
            }

            public MainActivityModule createModule() {
                // Once the activity has been collected, get() yields null, and that null is what
                // the module receives.
                return new MainActivityModule(param.get());
            }
        };
    }
}
