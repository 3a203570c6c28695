/*
 * Supplies the injection binding for OrderDetailActivity. build keeps the activity only through a
 * weak reference and returns a Binding. That Binding creates an OrderDetailModule from the
 * activity and a DaggerOrderDetailComponent configured with that module. Nothing is cached, so
 * each getComponent or getMethod call constructs new objects.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = OrderDetailActivity.class, module = "ok_component_builders")
public class OrderDetailActivityComponentBuilder implements ComponentBuilder<Activity,OrderDetailComponent,OrderDetailModule> {
    @Override
    public Binding build(final WeakReference<Activity> targetRef) {
        return new Binding() {

            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public OrderDetailComponent buildComponent() {
                return DaggerOrderDetailComponent.builder().setModule(createModule()).build();
            }

            public OrderDetailModule createModule() {
                // The activity is read from the weak reference only at this point, so once it has
                // been collected the module is constructed with null.
                return new OrderDetailModule(targetRef.get());
            }
        };
    }
}
