/*
 * Connects OrderSkuListView's @BindView fields to the views its own layout inflated, and nulls
 * them on unbind. Lookups search the view itself, so they only succeed after the layout has been
 * inflated into it.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.KeyValueView;

public class OrderSkuListView_ViewBinding implements Unbinder {
  private OrderSkuListView target;

  @UiThread
  public OrderSkuListView_ViewBinding(OrderSkuListView target) {
    // The view is both the target and the root searched for ids.
    this(target, target);
  }

  @UiThread
  public OrderSkuListView_ViewBinding(OrderSkuListView target, View source) {
    this.target = target;

    // Any id missing under source, or bound to another class, throws with the field name in the
    // message.
    target.containerFl = Utils.findRequiredViewAsType(source, R.id.order_fl_container, "field 'containerFl'", LinearLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.order_tv_num, "field 'numTv'", TextView.class);
    target.totalPriceKv = Utils.findRequiredViewAsType(source, R.id.order_kv_totalPrice, "field 'totalPriceKv'", KeyValueView.class);
    target.shopDiscountKv = Utils.findRequiredViewAsType(source, R.id.order_kv_shopDiscount, "field 'shopDiscountKv'", KeyValueView.class);
    target.platformServiceFeeKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformServiceFee, "field 'platformServiceFeeKv'", KeyValueView.class);
    target.logisticsServiceFeeKv = Utils.findRequiredViewAsType(source, R.id.order_kv_logisticsServiceFee, "field 'logisticsServiceFeeKv'", KeyValueView.class);
    target.orderAfterSaleRefundAmount = Utils.findRequiredViewAsType(source, R.id.order_kv_afterSaleRefundAmount, "field 'orderAfterSaleRefundAmount'", KeyValueView.class);
    target.supplierReceivableKv = Utils.findRequiredViewAsType(source, R.id.order_kv_supplierReceivable, "field 'supplierReceivableKv'", KeyValueView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSkuListView target = this.target;
    // Unbinding twice fails here; the target reference is dropped before the fields are cleared,
    // so the check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view keeps no references to its child views through these fields.
    target.containerFl = null;
    target.numTv = null;
    target.totalPriceKv = null;
    target.shopDiscountKv = null;
    target.platformServiceFeeKv = null;
    target.logisticsServiceFeeKv = null;
    target.orderAfterSaleRefundAmount = null;
    target.supplierReceivableKv = null;
  }
}
