/*
 * Dagger component interface that fills a BackdoorHandler's injected fields from SupplierModule,
 * registered under the handler class.
 */
package me.ele.youcai.supplier.component;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

/**
 * Dagger 的组件
 */

@RegistryModule(classKey = BackdoorHandler.class, module = "ok_components")
@Component(modules = SupplierModule.class)
@ComponentScope
public interface BackdoorComponent {
    void inject(BackdoorHandler handler);
}
