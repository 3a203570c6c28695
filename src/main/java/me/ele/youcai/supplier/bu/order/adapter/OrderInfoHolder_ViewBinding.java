/*
 * Looks up each view of an OrderInfoHolder by id in the inflated item layout and assigns it to the
 * holder's matching field. unbind clears those fields again. findRequiredViewAsType throws, naming
 * the field, when an id is absent or the view has another class. So the order_info_item layout
 * must contain all eleven ids with the classes given here.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.ReceiveInfoView;
import me.ele.youcai.supplier.view.RichTextView;

public class OrderInfoHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private OrderInfoHolder target;

    @UiThread
    public OrderInfoHolder_ViewBinding(OrderInfoHolder target, View source) {
        this.target = target;

        target.streamTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_stream, "field 'streamTextView'", RichTextView.class);
        target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'orderStatusTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'timeTextView'", TextView.class);
        target.idTextView = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'idTextView'", TextView.class);
        target.afterSaleSpanTextView = Utils.findRequiredViewAsType(source, R.id.after_sale_span_tv, "field 'afterSaleSpanTextView'", TextView.class);
        target.receiveInfoViewView = Utils.findRequiredViewAsType(source, R.id.order_receiveInfoView_view, "field 'receiveInfoViewView'", ReceiveInfoView.class);
        target.sendInfoRl = Utils.findRequiredViewAsType(source, R.id.order_rl_sendInfo, "field 'sendInfoRl'", RelativeLayout.class);
        target.warehouseNameTv = Utils.findRequiredViewAsType(source, R.id.order_tv_warehouseName, "field 'warehouseNameTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.order_tv_status, "field 'statusTv'", TextView.class);
        target.remarkLabelTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_remark_label, "field 'remarkLabelTextView'", TextView.class);
        target.remarkTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'remarkTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then nulled before the fields are cleared. A second
        // unbind therefore throws IllegalStateException, and the holder no longer keeps references
        // to its views.
        OrderInfoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.streamTextView = null;
        target.orderStatusTextView = null;
        target.timeTextView = null;
        target.idTextView = null;
        target.afterSaleSpanTextView = null;
        target.receiveInfoViewView = null;
        target.sendInfoRl = null;
        target.warehouseNameTv = null;
        target.statusTv = null;
        target.remarkLabelTextView = null;
        target.remarkTextView = null;
    }
}
