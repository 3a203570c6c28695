/*
 * Produces a Binding for LauncherActivity that builds a LauncherModule from the weakly held
 * Activity and wraps it in a DaggerLauncherComponent. Every getComponent or getMethod call creates
 * new objects.
 */
package me.ele.youcai.supplier.component;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = LauncherActivity.class, module = "ok_component_builders")
public class LauncherComponentBuilder implements ComponentBuilder<Activity, LauncherComponent, LauncherModule> {

    @Override
    public Binding build(final WeakReference<Activity> ref) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                // Returns a module separate from the one inside any component from getComponent.
                return buildModule();
            }

            public LauncherComponent buildComponent() {
                return DaggerLauncherComponent
                        .builder()
                        .setModule(buildModule())
                        .build();
            }

            public LauncherModule buildModule() {
                // Passes null if the Activity has already been garbage collected.
                return new LauncherModule(ref.get());
            }
        };
    }
}
