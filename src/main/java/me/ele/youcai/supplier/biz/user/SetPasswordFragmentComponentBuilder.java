/*
 * Registered under SetPasswordFragment.class in ok_component_builders, it returns a Binding that
 * builds a SetPasswordFragmentComponent or a SetPasswordFragmentModule from a weakly held support
 * Fragment. Every getComponent or getMethod call creates a fresh module, so the two results never
 * share a module instance.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = SetPasswordFragment.class, module = "ok_component_builders")
public class SetPasswordFragmentComponentBuilder implements ComponentBuilder<Fragment, SetPasswordFragmentComponent, SetPasswordFragmentModule> {
    @Override
    public Binding build(final WeakReference<Fragment> weakReference) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            // Returns a newly built module object, not a method.
            @Override
            public Object getMethod() {
                return createModule();
            }

            // Builds a new module and a new component on every call; nothing is cached.
            public SetPasswordFragmentComponent createComponent() {
                return SetPasswordFragmentComponentImpl.builder().setPasswordFragmentModule(createModule()).build();
            }

            public SetPasswordFragmentModule createModule() {
                // weakReference.get() returns null once the Fragment has been collected, and that
                // value is passed to the module as is.
                return new SetPasswordFragmentModule(weakReference.get());
            }
        };
    }
}
