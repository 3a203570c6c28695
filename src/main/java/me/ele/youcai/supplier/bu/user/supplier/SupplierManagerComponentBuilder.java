/*
 * Registered for SupplierManager, it returns a Binding that builds either a
 * SupplierManagerComponent or a bare SupplierManagerModule on each request. Both come from the
 * Application held weakly in componentHolder, so unlike the activity builders it is tied to the
 * application.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = SupplierManager.class, module = "ok_component_builders")
public class SupplierManagerComponentBuilder implements ComponentBuilder<Application, SupplierManagerComponent, SupplierManagerModule> {
    @Override
    public Binding build(final WeakReference<Application> componentHolder) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public SupplierManagerComponent createComponent() {
                // This builds its own module, so each call gets a module separate from any
                // returned by getMethod().
                return SupplierBizComponentImpl.builder()
                        .module(createModule())
                        .build();
            }

            public SupplierManagerModule createModule() {
                // If the Application reference has been cleared, get() yields null and the module
                // is constructed with it.
                return new SupplierManagerModule(componentHolder.get());
            }
        };
    }
}
