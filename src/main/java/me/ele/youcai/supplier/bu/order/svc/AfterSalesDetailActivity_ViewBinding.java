/*
 * Connects AfterSalesDetailActivity to its views. The container and root fields are filled from
 * the source view, which defaults to the window's decor view. Taps on the image strip, history
 * link and contact link go to viewImage, afterSalesHistory and contactRestaurant. unbind clears
 * the two fields and the three listeners and may run only once.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class AfterSalesDetailActivity_ViewBinding implements Unbinder {
    private AfterSalesDetailActivity target;

    private View viewImageContainer;
    private View viewAfterSalesHistory;
    private View viewContactRestaurant;

    @UiThread
    public AfterSalesDetailActivity_ViewBinding(AfterSalesDetailActivity target) {
        // With no source given, the whole window is searched, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSalesDetailActivity_ViewBinding(final AfterSalesDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts the view; a missing id or a view of
        // another class throws with the field named in the message.
        target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'detailContainer'", LinearLayout.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.after_sales_detail, "field 'viewRoot'", ViewGroup.class);
        // Views that only carry a click handler are not stored on the activity; the binding keeps
        // them so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.image_container, "method 'viewImage'");
        viewImageContainer = view;
        // The debouncing listener ignores a click that comes before the previous one is re-enabled
        // on the main thread, so a double tap opens one image viewer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_after_sales_history, "method 'afterSalesHistory'");
        viewAfterSalesHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.afterSalesHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact_restaurant, "method 'contactRestaurant'");
        viewContactRestaurant = view;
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
        AfterSalesDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes any second unbind hit the exception above.
        this.target = null;

        target.detailContainer = null;
        target.viewRoot = null;

        // Listeners are removed before the references are dropped, so the three views no longer
        // call into the activity.
        viewImageContainer.setOnClickListener(null);
        viewImageContainer = null;
        viewAfterSalesHistory.setOnClickListener(null);
        viewAfterSalesHistory = null;
        viewContactRestaurant.setOnClickListener(null);
        viewContactRestaurant = null;
    }
}
