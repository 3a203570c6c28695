/*
 * Registered under EditGoodsActivity in ok_component_builders. It wraps a weak reference to the
 * activity in a Binding that hands out new EditGoodsActivityComponent and EditGoodsActivityModule
 * instances on request.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module = "ok_component_builders",
        classKey = EditGoodsActivity.class)
public class EditGoodsActivityComponentBuilder implements ComponentBuilder<Activity, EditGoodsActivityComponent, EditGoodsActivityModule> {

    @Override
    public Binding build(final WeakReference<Activity> activityRef) {
        // Nothing is built yet. The activity is read from the weak reference at each later call,
        // so once the activity is collected, null is passed as the module's host.
        return new Binding() {
            @Override
            public Object getComponent() {
                return buildComponent();
            }

            @Override
            public Object getMethod() {
                return buildModule();
            }

            // Each call builds a fresh module, so getMethod() and getComponent() never share a
            // module instance.
            public EditGoodsActivityComponent buildComponent() {
                return EditGoodsActivityComponentImpl.builder()
                        .setModule(buildModule())
                        .build();
            }

            public EditGoodsActivityModule buildModule() {
                return new EditGoodsActivityModule(activityRef.get());
            }
        };
    }
}
