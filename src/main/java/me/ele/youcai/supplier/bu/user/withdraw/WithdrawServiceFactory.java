/*
 * Implements Dagger's Factory for WithdrawService by delegating each get to
 * WithdrawModule.provideWithdrawService. A null from the module becomes a NullPointerException,
 * because the provides method is not marked nullable.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import dagger.internal.Factory;

public final class WithdrawServiceFactory implements Factory<WithdrawService> {
    private final WithdrawModule module;

    public WithdrawServiceFactory(WithdrawModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public WithdrawService get() {
        // No caching here: every get reaches the module, which in turn asks the application scope
        // for its singleton.
        WithdrawService service = module.provideWithdrawService();
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static Factory<WithdrawService> create(WithdrawModule module) {
        return new WithdrawServiceFactory(module);
    }
}
