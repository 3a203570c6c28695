/*
 * Builds a Binding for an Application held by weak reference, which creates the GoodsBiz component
 * on demand. Each getComponent() or getMethod() call makes a new ApplicationModule from the
 * referenced Application. Modules are not reused between calls, so the component and a getMethod()
 * result hold different module instances.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = GoodsBiz.class, module = "ok_component_builders")
public class GoodsServiceComponentBuilder implements
        ComponentBuilder<Application, GoodsBizComponent, ApplicationModule> {

    @Override
    public Binding build(final WeakReference<Application> ref) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public GoodsBizComponent createComponent() {
                return DaggerGoodsBizComponent.builder()
                        .setGoodsBizModule(createModule())
                        .build();
            }

            public ApplicationModule createModule() {
                // If the Application reference has been cleared, ref.get() returns null and that
                // null goes to the module constructor unchanged.
                return new ApplicationModule(ref.get());
            }
        };
    }
}
