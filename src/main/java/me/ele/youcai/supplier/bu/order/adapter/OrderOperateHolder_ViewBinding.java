/*
 * Assigns the five views of an OrderOperateHolder from the inflated order_operate_item layout, and
 * clears them on unbind. A missing id or a wrong view class makes findRequiredViewAsType throw
 * with the field named. Calling unbind a second time throws IllegalStateException.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class OrderOperateHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private OrderOperateHolder target;
    
    @UiThread
    public OrderOperateHolder_ViewBinding(OrderOperateHolder target, View source) {
        this.target = target;
        
        target.allSkuNumTextView = Utils.findRequiredViewAsType(source, R.id.order_all_sku_num_tv, "field 'allSkuNumTextView'", TextView.class);
        target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.order_cancel_tv, "field 'cancelTextView'", TextView.class);
        target.okTextView = Utils.findRequiredViewAsType(source, R.id.order_ok_tv, "field 'okTextView'", TextView.class);
        target.orderOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.order_origin_price_tv, "field 'orderOriginPriceTv'", TextView.class);
        target.operationLl = Utils.findRequiredViewAsType(source, R.id.order_ll_operation, "field 'operationLl'", LinearLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // The check and the clearing both use this local copy, taken before the field is nulled.
        OrderOperateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.allSkuNumTextView = null;
        target.cancelTextView = null;
        target.okTextView = null;
        target.orderOriginPriceTv = null;
        target.operationLl = null;
    }
}
