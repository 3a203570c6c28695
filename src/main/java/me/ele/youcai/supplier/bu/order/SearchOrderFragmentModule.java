/*
 * Provides OrderManager to the search-order component by fetching the application-scope singleton
 * from the container bound to the fragment passed to the constructor.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchOrderFragmentModule {
    protected final me.ele.omniknight.ComponentProvider container;

    public SearchOrderFragmentModule(Fragment fragment) {
        this.container = me.ele.omniknight.ComponentProvider.forFragment(fragment);
    }

    @Provides
    public OrderManager provideOrderManager() {
        return container.getApplicationScope().getSingleton(OrderManager.class);
    }
}
