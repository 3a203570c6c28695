/*
 * Registers, under the ImageUploadTask class key, a builder whose Binding produces the upload
 * component and its module for an application held by weak reference. getComponent and getMethod
 * build new objects on every call, so two calls yield two separate components and modules. If the
 * Application has been garbage-collected, applicationRef.get() returns null and the module
 * receives that null.
 */
package me.ele.youcai.supplier.utils;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = ImageUploadTask.class, module = "ok_component_builders")
public class UploadComponentBuilder implements ComponentBuilder<Application, UploadAsyncComponent, UploadAsyncModule> {


    @Override
    public Binding build(final WeakReference<Application> applicationRef) {
        return new Binding() {

            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }

            public UploadAsyncComponent createComponent() {
                return DaggerUploadAsyncComponent.builder()
                        .setModule(createModule())
                        .build();
            }

            public UploadAsyncModule createModule() {
                return new UploadAsyncModule(applicationRef.get());
            }
        };
    }
}
