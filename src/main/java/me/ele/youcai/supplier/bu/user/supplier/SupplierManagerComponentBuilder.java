package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.b;
import me.ele.omniknight.c;
import me.ele.rc.RegistryModule;

/**
 * Registered under SupplierManager's class key, so its component is found by that class.
 */
@RegistryModule(classKey = SupplierManager.class, module = "ok_component_builders")
public class SupplierManagerComponentBuilder implements c<Application, SupplierManagerComponent, SupplierManagerModule> {
    @Override
    public b a(final WeakReference<Application> componentHolder) {
        return new b() {
            @Override
            public Object a() {
                return createComponent();
            }

            @Override
            public Object b() {
                return createModule();
            }

            public SupplierManagerComponent createComponent() {
                // This builds its own module, so each call gets a module separate from any
                // returned by b().
                return SupplierBizComponentImpl.builder()
                        .module(createModule())
                        .build();
            }

            public SupplierManagerModule createModule() {
                // The Application is held weakly. The module receives whatever get() returns at
                // the moment it is created.
                return new SupplierManagerModule(componentHolder.get());
            }
        };
    }
}
