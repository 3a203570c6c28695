/*
 * Supplies the injection binding for OrderStatusHolderFragment. build keeps the fragment only
 * through a weak reference. The returned Binding creates an OrderStatusHolderFragmentModule from
 * the fragment in createModule, which getMethod also returns, and a component built with that
 * module in buildComponent. Each call constructs new objects rather than caching them.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = OrderStatusHolderFragment.class, module = "ok_component_builders")
public class OrderStatusHolderFragmentComponentBuilder implements ComponentBuilder<Fragment,OrderStatusHolderFragmentComponent,OrderStatusHolderFragmentModule> {
    @Override
    public Binding build(final WeakReference<Fragment> targetRef) {
        return new Binding() {

            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public OrderStatusHolderFragmentComponent buildComponent() {
                return DaggerOrderStatusHolderComponent.builder().setModule(createModule()).build();
            }

            public OrderStatusHolderFragmentModule createModule() {
                // The fragment is read from the weak reference only here, so a collected fragment
                // yields a module built with null.
                return new OrderStatusHolderFragmentModule(targetRef.get());
            }
        };
    }
}
