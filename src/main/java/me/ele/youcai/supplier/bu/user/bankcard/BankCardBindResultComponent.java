package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

/**
 * Injects BankCardBindResultActivity. It is registered under that class as an ok_components entry.
 */
@ScopeOne
@Component(modules = {BankCardBindResultModule.class})
@RegistryModule(classKey = BankCardBindResultActivity.class, module = "ok_components")
public interface BankCardBindResultComponent {
    void inject(BankCardBindResultActivity activity);
}
