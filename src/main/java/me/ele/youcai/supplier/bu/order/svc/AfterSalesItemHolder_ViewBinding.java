/*
 * Connects the contact view of an AfterSalesItemHolder row to contactRestaurant and disconnects it
 * again in unbind. Clicks pass through a debouncing listener, so taps that follow each other
 * closely do not open several dialogs.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class AfterSalesItemHolder_ViewBinding implements Unbinder {
    private AfterSalesItemHolder target;

    private View contactRestaurantView;

    @UiThread
    public AfterSalesItemHolder_ViewBinding(final AfterSalesItemHolder target, View source) {
        this.target = target;
        View view;
        // Throws when the layout lacks tv_contact_restaurant; the text names the method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_contact_restaurant, "method 'contactRestaurant'");
        contactRestaurantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactRestaurant();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        contactRestaurantView.setOnClickListener(null);
        contactRestaurantView = null;
    }
}
