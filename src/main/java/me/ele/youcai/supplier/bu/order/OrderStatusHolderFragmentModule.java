/*
 * Dagger module for OrderStatusHolderFragment. It resolves a ComponentProvider for the fragment
 * once, in the constructor. Whenever Dagger asks for an OrderManager, it hands out the singleton
 * from that provider's application scope.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class OrderStatusHolderFragmentModule {

    protected final ComponentProvider locator;

    public OrderStatusHolderFragmentModule(Fragment fragment) {
        locator = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public OrderManager provideOrderPresenter() {

        return locator.getApplicationScope().getSingleton(OrderManager.class);
    }

}
