/*
 * Registered under LoginManager.class in ok_component_builders, it returns a Binding that builds a
 * LoginManagerComponent or a LoginManagerModule on demand from a weakly held Application. Every
 * getComponent or getMethod call creates a fresh module, so the results of the two calls never
 * share a module instance.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = LoginManager.class, module = "ok_component_builders")
public class LoginManagerComponentBuilder implements ComponentBuilder<Application, LoginManagerComponent, LoginManagerModule> {
    @Override
    public Binding build(final WeakReference<Application> weakReference) {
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
            public LoginManagerComponent createComponent() {
                return LoginManagerComponentImpl.builder().loginManagerModule(createModule()).build();
            }

            public LoginManagerModule createModule() {
                // weakReference.get() returns null once the Application has been collected, and
                // that value is passed to the module as is.
                return new LoginManagerModule((Application) weakReference.get());
            }
        };
    }
}
