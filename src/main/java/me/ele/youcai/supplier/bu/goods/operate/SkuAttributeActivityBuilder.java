/*
 * Builds a Binding for a SkuAttributeActivity held through a weak reference. getMethod returns a
 * fresh SkuAttributeActivityModule. getComponent wires a separate fresh module into
 * SkuAttributeActivityComponentImpl, so the two calls never share a module.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module="ok_component_builders", classKey=SkuAttributeActivity.class)
public class SkuAttributeActivityBuilder implements ComponentBuilder<Activity, SkuAttributeActivityComponent, SkuAttributeActivityModule> {
    @Override
    public Binding build(final WeakReference<Activity> host) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return this.createComponent();
            }

            @Override
            public Object getMethod() {
                return this.createModule();
            }

            public SkuAttributeActivityComponent createComponent() {
                return SkuAttributeActivityComponentImpl.builder().setModule(this.createModule()).build();
            }

            public SkuAttributeActivityModule createModule() {
                // host.get() becomes null once the activity is collected, and each call constructs
                // a new module.
                return new SkuAttributeActivityModule(host.get());
            }
        };
    }
}
