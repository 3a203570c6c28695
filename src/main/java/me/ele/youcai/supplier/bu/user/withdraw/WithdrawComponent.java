/*
 * Declares the activity-scoped component that injects WithdrawActivity from WithdrawModule,
 * registered under the WithdrawActivity class key in the ok_components registry.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@Component(modules = WithdrawModule.class)
@RegistryModule(classKey = WithdrawActivity.class, module = "ok_components")
public interface WithdrawComponent {
    void inject(WithdrawActivity target);
}
