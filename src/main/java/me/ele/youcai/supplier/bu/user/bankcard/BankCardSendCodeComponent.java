/*
 * Declares the activity-scoped component built from BankCardSendCodeModule and registers it under
 * BankCardSendCodeActivity's class in the ok_components registry.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@Component(modules = {BankCardSendCodeModule.class})
@RegistryModule(classKey = BankCardSendCodeActivity.class, module = "ok_components")
public interface BankCardSendCodeComponent {
    void inject(BankCardSendCodeActivity activity);
}
