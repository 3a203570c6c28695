/*
 * Injects WithdrawActivity by first running the injector for its BaseLoadingActivity supertype and
 * then setting withdrawService from the provider. WithdrawComponentImpl builds it through create,
 * passing a no-op supertype injector.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class WithdrawMembersInjector implements MembersInjector<WithdrawActivity> {
    private final MembersInjector<BaseLoadingActivity> supertypeInjector;
    private final Provider<WithdrawService> withdrawServiceProvider;

    public WithdrawMembersInjector(
            MembersInjector<BaseLoadingActivity> supertypeInjector,
            Provider<WithdrawService> withdrawServiceProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null argument
        // shows up later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert withdrawServiceProvider != null;
        this.withdrawServiceProvider = withdrawServiceProvider;
    }

    @Override
    public void injectMembers(WithdrawActivity instance) {
        // Null is rejected before either step, so no partial injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Calls the provider on each injection, so every activity instance asks the module afresh.
        instance.withdrawService = withdrawServiceProvider.get();
    }

    public static MembersInjector<WithdrawActivity> create(
            MembersInjector<BaseLoadingActivity> supertypeInjector,
            Provider<WithdrawService> withdrawServiceProvider) {
        return new WithdrawMembersInjector(supertypeInjector, withdrawServiceProvider);
    }
}
