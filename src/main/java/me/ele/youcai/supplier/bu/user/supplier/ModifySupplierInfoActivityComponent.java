package me.ele.youcai.supplier.bu.user.supplier;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

/**
 * Scoped to ScopeOne and registered under ModifySupplierInfoActivity's class key.
 */
@Component(modules = ModifySupplierInfoModule.class
)
@ScopeOne
@RegistryModule(classKey = ModifySupplierInfoActivity.class, module = "ok_components")
public interface ModifySupplierInfoActivityComponent {
    void inject(ModifySupplierInfoActivity activity);
}
