/*
 * Fills the injectable fields of a BankCardSendCodeActivity. It first lets the base-activity
 * injector handle the inherited members, then sets the activity's presenter field from the
 * provider. The Dagger component in this package builds it through create and calls injectMembers
 * for each activity it injects.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

@SuppressWarnings("unused")
public final class BankCardSendCodeActivity_MembersInjector implements MembersInjector<BankCardSendCodeActivity> {
	/**
	 * Runs before the presenter is set; the component in this package passes Dagger's no-op
	 * injector here.
	 */
	private final MembersInjector<BaseLoadingActivity> baseInjector;
	private final Provider<BankCardPresenter> presenterProvider;

    @Override
    public void injectMembers(BankCardSendCodeActivity instance) {
        inject(instance);
	}

    public BankCardSendCodeActivity_MembersInjector(MembersInjector<BaseLoadingActivity> baseInjector, Provider<BankCardPresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void inject(BankCardSendCodeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // Each inject call asks the provider again rather than reusing an earlier presenter.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BankCardSendCodeActivity> create(MembersInjector<BaseLoadingActivity> baseInjector,
            Provider<BankCardPresenter> presenterProvider) {
        return new BankCardSendCodeActivity_MembersInjector(baseInjector, presenterProvider);
    }

}
