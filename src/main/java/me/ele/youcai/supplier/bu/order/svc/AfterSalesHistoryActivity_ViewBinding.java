/*
 * Fills AfterSalesHistoryActivity's recyclerView field from the source view, by default the
 * window's decor view, and clears it on unbind, which may run only once.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;

public class AfterSalesHistoryActivity_ViewBinding implements Unbinder {
    private AfterSalesHistoryActivity target;

    @UiThread
    public AfterSalesHistoryActivity_ViewBinding(AfterSalesHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSalesHistoryActivity_ViewBinding(AfterSalesHistoryActivity target, View source) {
        this.target = target;

        // Throws with the field named in the message if recycle_view is missing or is not an
        // EMRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", EMRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSalesHistoryActivity target = this.target;
        // target was nulled by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

    }
}
