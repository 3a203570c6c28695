/*
 * For a weakly held support Fragment, returns a Binding that creates LoginFragment's module and a
 * LoginFragmentComponentImpl around it. The annotation registers it under "ok_component_builders",
 * keyed by LoginFragment.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;

@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.LoginFragment.class, module = "ok_component_builders")
public class LoginFragmentComponentBuilder implements ComponentBuilder<Fragment, LoginFragmentComponent, LoginFragmentModule> {

    @Override
    public Binding build(final WeakReference<Fragment> reference) {
        return new Binding<LoginFragmentComponent, LoginFragmentModule>() {

            @Override
            public LoginFragmentComponent getComponent() {
                // Every call builds a fresh module and component; this module is not the one
                // getMethod returns.
                return createComponent();
            }

            @Override
            public LoginFragmentModule getMethod() {
                return createModule();
            }

            public LoginFragmentComponent createComponent() {
                return LoginFragmentComponentImpl.builder().
                        loginFragmentModule(createModule())
                        .build();
            }

            public LoginFragmentModule createModule() {
                // The fragment is taken from the weak reference at this moment, so holding the
                // Binding does not keep the fragment alive.
                return new LoginFragmentModule(reference.get());
            }

        };
    }

}
