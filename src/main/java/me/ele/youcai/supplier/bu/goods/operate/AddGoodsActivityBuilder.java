/*
 * Builds a Binding for an AddGoodsActivity held through a weak reference. getMethod returns a
 * fresh AddGoodsActivityModule for the host. getComponent wires a separate fresh module into
 * AddGoodsActivityComponentImpl, so the two calls never share a module.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module="ok_component_builders", classKey=AddGoodsActivity.class)
public class AddGoodsActivityBuilder implements ComponentBuilder<Activity, AddGoodsComponent, AddGoodsActivityModule> {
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

            public AddGoodsComponent createComponent() {
                return AddGoodsActivityComponentImpl.builder().setModule(this.createModule()).build();
            }

            public AddGoodsActivityModule createModule() {
                // host.get() yields null once the activity has been collected, and each call
                // builds a new module.
                return new AddGoodsActivityModule(host.get());
            }
        };
    }
}
