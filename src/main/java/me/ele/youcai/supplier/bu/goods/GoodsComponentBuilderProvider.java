/*
 * Builds a Binding for a fragment that is held only weakly. Each getComponent call builds a fresh
 * component through DaggerSearchGoodsFragmentComponent with a new GoodsListModule. getMethod
 * returns another new module.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

/**
 * Registered under GoodsSearchFragment, so that fragment gets this component.
 */
@RegistryModule(classKey=GoodsSearchFragment.class,module="ok_component_builders")
public class GoodsComponentBuilderProvider implements ComponentBuilder<Fragment,GoodsListComponent,GoodsListModule>{
    @Override
    public Binding build(final WeakReference<Fragment> fragmentWeakReference) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }
            public GoodsListComponent createComponent(){
                return DaggerSearchGoodsFragmentComponent.builder().setSearchGoodsFragmentModule(createModule()).build();
            }
            public GoodsListModule createModule(){
                // The weak reference is read only when a module is built, so each module wraps
                // whatever fragment the reference holds at that moment.
                return new GoodsListModule(fragmentWeakReference.get());
            }
        };
    }
}
