/*
 * Dagger component built from UploadAsyncModule whose single method fills an ImageUploadTask's
 * injected fields; it is registered under the ImageUploadTask class key in the "ok_components"
 * registry.
 */
package me.ele.youcai.supplier.utils;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@Component(modules = UploadAsyncModule.class)
@ComponentScope
@RegistryModule(classKey = ImageUploadTask.class, module = "ok_components")
public interface UploadAsyncComponent {

    void injectTask(ImageUploadTask task);
}
