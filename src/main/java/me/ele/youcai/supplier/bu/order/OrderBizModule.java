/*
 * Provides StatusBarOrderCache to the order business component by asking the application's
 * component container for its application-scope singleton of that type.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderBizModule {
    /**
     * The container is bound once, from the application given to the constructor.
     */
    protected final me.ele.omniknight.ComponentProvider container;

    public OrderBizModule(Application application) {
        this.container = me.ele.omniknight.ComponentProvider.forApplication(application);
    }

    @Provides
    public StatusBarOrderCache provideOrderCache() {
        return container.getApplicationScope().getSingleton(StatusBarOrderCache.class);
    }
}
