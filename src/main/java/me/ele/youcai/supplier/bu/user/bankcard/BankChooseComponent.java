/*
 * Declares the activity-scoped component built from BankChooseModule and registers it under
 * BankChooseActivity's class in the ok_components registry.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@Component(modules = {BankChooseModule.class})
@RegistryModule(classKey = BankChooseActivity.class, module = "ok_components")
public interface BankChooseComponent {
    void inject(BankChooseActivity activity);
}
