package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.b;
import me.ele.omniknight.c;
import me.ele.rc.RegistryModule;

/**
 * Registered under ModifySupplierInfoActivity's class key, so the component for that activity is
 * found by its class.
 */
@RegistryModule(classKey = ModifySupplierInfoActivity.class, module = "ok_component_builders")
public class ModifySupplierInfoComponentBuilder implements c<Activity, ModifySupplierInfoActivityComponent, ModifySupplierInfoModule> {
    @Override
    public b a(final WeakReference<Activity> componentHolder) {
        return new b() {
            @Override
            public Object a() {
                return createComponent();
            }

            @Override
            public Object b() {
                return createModule();
            }

            public ModifySupplierInfoActivityComponent createComponent() {
                // This builds its own module, so each call gets a module separate from any
                // returned by b().
                return ModifySupplierInfoActivityComponentImpl.builder()
                        .modifySupplierInfoModule(createModule())
                        .build();
            }

            public ModifySupplierInfoModule createModule() {
                // The activity is held weakly. If it has already been collected, get() returns
                // null and the module receives null.
                return new ModifySupplierInfoModule(componentHolder.get());
            }
        };
    }
}
