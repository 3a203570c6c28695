/*
 * Declares the injector that fills ModifySupplierInfoActivity's @Inject fields from
 * ModifySupplierInfoModule. ModifySupplierInfoActivityComponentImpl implements it.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

/**
 * Scoped to ActivityScope and registered under ModifySupplierInfoActivity's class key.
 */
@Component(modules = ModifySupplierInfoModule.class
)
@ActivityScope
@RegistryModule(classKey = ModifySupplierInfoActivity.class, module = "ok_components")
public interface ModifySupplierInfoActivityComponent {
    /**
     * Sets the activity's userBiz and presenter fields.
     */
    void inject(ModifySupplierInfoActivity activity);
}
