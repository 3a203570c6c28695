/*
 * Returns, on request, a Binding that builds LoginActivity's component and module from a weakly
 * held activity. The RegistryModule annotation files it under "ok_component_builders", keyed by
 * LoginActivity.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;

@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.LoginActivity.class, module = "ok_component_builders")
public class LoginActivityComponentBuilder implements ComponentBuilder<Activity, LoginActivityComponent, LoginActivityModule> {

    @Override
    public Binding build(final WeakReference<Activity> reference) {
        return new Binding<LoginActivityComponent, LoginActivityModule>() {

            @Override
            public LoginActivityComponent getComponent() {
                // Each call builds a new component around a new module, so it shares no instance
                // with getMethod or with earlier calls.
                return createComponent();
            }

            @Override
            public LoginActivityModule getMethod() {
                return createModule();
            }

            public LoginActivityComponent createComponent() {
                return LoginActivityComponentImpl.builder().
                        setModule(createModule())
                        .build();
            }

            public LoginActivityModule createModule() {
                // The activity is read from the weak reference only here, so the builder itself
                // never keeps it alive.
                return new LoginActivityModule(reference.get());
            }

        };
    }

}
