/*
 * Registered under the BaseRestAdapter key. It hands the component registry a Binding whose
 * component is a DaggerRestAdapterComponent wired to a new RestAdapterModule.
 */
package me.ele.youcai.supplier.utils.http;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = BaseRestAdapter.class, module = "ok_component_builders")
public class BaseRestAdapterBuilder implements ComponentBuilder<Application, RestAdapterComponent, RestAdapterModule> {

    @Override
    public Binding build(final WeakReference<Application> applicationRef) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createBuilder();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public RestAdapterComponent createBuilder() {
                return DaggerRestAdapterComponent.builder().setModule(createModule()).build();
            }

            public RestAdapterModule createModule() {
                return new RestAdapterModule(applicationRef.get());
            }
        };
    }
}
