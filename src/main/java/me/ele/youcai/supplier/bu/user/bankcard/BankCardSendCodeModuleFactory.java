/*
 * Adapts BankCardSendCodeModule to Dagger's Factory interface: get delegates to provide, which
 * calls the module's provider method on every request and rejects a null result.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class BankCardSendCodeModuleFactory implements Factory<BankCardPresenter> {
    private final BankCardSendCodeModule module;

    public BankCardSendCodeModuleFactory(BankCardSendCodeModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BankCardPresenter get() {
        return provide();
	}

    public BankCardPresenter provide() {
        BankCardPresenter result = module.provideBankCardPresenter();
        // A null presenter fails here with NullPointerException instead of being written into the
        // activity's field.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<BankCardPresenter> create(BankCardSendCodeModule module) {
        return new BankCardSendCodeModuleFactory(module);
    }

}
