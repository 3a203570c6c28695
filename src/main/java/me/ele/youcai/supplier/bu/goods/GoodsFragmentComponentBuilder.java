/*
 * Builds a Binding for a fragment held by weak reference, which creates a GoodsFragmentComponent
 * on demand. Each getComponent() or getMethod() call makes a fresh GoodsFragmentModule from
 * whatever fragment the reference holds at that moment. Nothing is cached between calls, so two
 * calls yield two separate modules.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = GoodsFragment.class, module = "ok_component_builders")
public class GoodsFragmentComponentBuilder implements ComponentBuilder<Fragment, GoodsFragmentComponent, GoodsFragmentModule> {

    @Override
    public Binding build(final WeakReference<Fragment> ref) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public GoodsFragmentComponent createComponent() {
                // The component gets its own new module here, not the one a separate getMethod()
                // call would return.
                return DaggerGoodsFragmentComponent.builder()
                        .setGoodsFragmentModule(createModule())
                        .build();
            }

            public GoodsFragmentModule createModule() {
                // ref.get() yields null once the fragment has been collected, and that null is
                // passed straight to the module constructor.
                return new GoodsFragmentModule(ref.get());
            }
        };
    }
}
