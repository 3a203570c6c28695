/*
 * Looks up the reason view and the confirm button of a RejectAfterSalesActivity, stores the reason
 * view in the activity's field, and routes button clicks to onSureClicked. unbind undoes both and
 * may run only once.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.ListReasonView;

public class RejectAfterSalesActivity_ViewBinding implements Unbinder {
    private RejectAfterSalesActivity target;

    private View sureView;

    @UiThread
    public RejectAfterSalesActivity_ViewBinding(RejectAfterSalesActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the content
        // view must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RejectAfterSalesActivity_ViewBinding(final RejectAfterSalesActivity target, View source) {
        this.target = target;
        View view;
        // Throws when the view is missing or is not a ListReasonView; the text names the field for
        // that message.
        target.listReasonView = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'listReasonView'", ListReasonView.class);
        view = Utils.findRequiredView(source, R.id.sure, "method 'onSureClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RejectAfterSalesActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's reference, so it no longer holds the view after unbinding.
        target.listReasonView = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
