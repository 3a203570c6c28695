/*
 * Declares the activity-scoped component built from BankCardBindResultModule and registers it
 * under BankCardBindResultActivity's class in the ok_components registry.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@Component(modules = {BankCardBindResultModule.class})
@RegistryModule(classKey = BankCardBindResultActivity.class, module = "ok_components")
public interface BankCardBindResultComponent {
    void inject(BankCardBindResultActivity activity);
}
