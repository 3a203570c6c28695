/*
 * Gives a registry keyed by RecognizanceFragment a Binding that builds that fragment's module and
 * component when asked. The binding holds only a weak reference to the fragment. Nothing is
 * cached: each getMethod returns a new module, and each getComponent builds a new module and a new
 * component around it.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = RecognizanceFragment.class, module = "ok_component_builders")
public class RecognizanceFragmentComponentFactory implements
        ComponentBuilder<Fragment, RecognizanceFragmentComponent, RecognizanceFragmentModule> {

    @Override
    public Binding build(final WeakReference<Fragment> contextRef) {
        return new Binding() {
            @Override
            public RecognizanceFragmentComponent getComponent() {
                return createComponent();
            }

            @Override
            public RecognizanceFragmentModule getMethod() {
                return createModule();
            }

            public RecognizanceFragmentComponent createComponent() {
                return RecognizanceFragmentComponentImpl.builder().setModule(createModule()).build();
            }

            public RecognizanceFragmentModule createModule() {
                // The fragment is read from the weak reference only at this point, so a fragment
                // that has already been collected is passed on as null.
                return new RecognizanceFragmentModule(contextRef.get());
            }
        };
    }
}
