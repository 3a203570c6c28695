/*
 * Builds a Binding for BackdoorHandler that creates a SupplierModule and a DaggerBackdoorComponent
 * from a weakly held Application. Each getComponent or getMethod call makes fresh instances rather
 * than reusing earlier ones.
 */
package me.ele.youcai.supplier.component;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = BackdoorHandler.class, module = "ok_component_builders")
public class BackdoorComponentBuilder implements ComponentBuilder<Application, BackdoorComponent, SupplierModule> {

    @Override
    public Binding build(final WeakReference<Application> ref) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                // Returns a new module, not the one held by the component from getComponent.
                return buildModule();
            }

            public BackdoorComponent buildComponent() {
                return DaggerBackdoorComponent
                        .builder()
                        .setModule(buildModule())
                        .build();
            }

            public SupplierModule buildModule() {
                // WeakReference.get() returns null once the Application has been collected, and
                // that null is then passed to SupplierModule.
                return new SupplierModule(ref.get());
            }
        };
    }
}
