/*
 * Builds a Binding for a CategoryFragment held through a weak reference. getMethod returns a fresh
 * CategoryFragmentModule. getComponent wires a separate fresh module into
 * CategoryFragmentComponentImpl, so the two calls never share a module.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module="ok_component_builders", classKey=CategoryFragment.class)
public class CategoryFragmentBuilder implements ComponentBuilder<Fragment, CategoryFragmentComponent, CategoryFragmentModule> {
    @Override
    public Binding build(final WeakReference<Fragment> host) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return this.createComponent();
            }

            @Override
            public Object getMethod() {
                return this.createModule();
            }

            public CategoryFragmentComponent createComponent() {
                return CategoryFragmentComponentImpl.builder().setModule(this.createModule()).build();
            }

            public CategoryFragmentModule createModule() {
                // host.get() is null once the fragment has been collected, and a new module is
                // made on every call.
                return new CategoryFragmentModule(host.get());
            }
        };
    }
}
