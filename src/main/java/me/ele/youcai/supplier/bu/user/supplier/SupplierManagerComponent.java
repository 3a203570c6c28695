/*
 * Component registered under SupplierManager whose single method fills a SupplierManager's
 * injected fields from SupplierManagerModule.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.Component;

import me.ele.rc.RegistryModule;

@me.ele.omniknight.annotation.scope.ComponentScope
@Component(
        modules = {SupplierManagerModule.class}
)
@RegistryModule(classKey = SupplierManager.class, module = "ok_components")
public interface SupplierManagerComponent {
    void injectManager(SupplierManager supplierManager);
}
