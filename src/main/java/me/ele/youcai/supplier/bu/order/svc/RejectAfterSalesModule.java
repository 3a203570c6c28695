/*
 * Supplies SvcBiz to the reject component by looking up the application-wide singleton through the
 * container tied to the given activity.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;

@Module
public class RejectAfterSalesModule {

    protected final ComponentProvider container;

    public RejectAfterSalesModule(Activity activity) {
        container = ComponentProvider.forActivity(activity);
    }

    @Provides
    public SvcBiz provideSvcBiz() {
        return container.getApplicationScope().getSingleton(SvcBiz.class);
    }
}
