/*
 * Dagger module for the order detail screen. It resolves a ComponentProvider for the given
 * activity once, at construction. Whenever Dagger needs an OrderManager, it asks that provider's
 * application scope for the OrderManager singleton.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class OrderDetailModule {

    protected final ComponentProvider locator;

    public OrderDetailModule(Activity activity) {
        locator = ComponentProvider.forActivity(activity);
    }

    @Provides
    public OrderManager provideOrderPresenter() {

        return locator.getApplicationScope().getSingleton(OrderManager.class);
    }

}
