/*
 * Binds ReceiveInfoView's eight child views by id into its fields with ButterKnife's typed
 * required lookups, and sets them back to null on unbind. Each instance can unbind once.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.KeyValueView;

public class ReceiveInfoView_ViewBinding implements Unbinder {
  private ReceiveInfoView target;

  @UiThread
  public ReceiveInfoView_ViewBinding(ReceiveInfoView target) {
    // The view is both target and source, so ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public ReceiveInfoView_ViewBinding(ReceiveInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so the layout
    // must contain all eight views.
    target.restaurantKv = Utils.findRequiredViewAsType(source, R.id.order_restaurant_kv, "field 'restaurantKv'", KeyValueView.class);
    target.consigneeKv = Utils.findRequiredViewAsType(source, R.id.order_consignee_kv, "field 'consigneeKv'", KeyValueView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'phoneTextView'", TextView.class);
    target.addressKv = Utils.findRequiredViewAsType(source, R.id.order_address_kv, "field 'addressKv'", KeyValueView.class);
    target.receiveTimeKv = Utils.findRequiredViewAsType(source, R.id.order_receive_time_kv, "field 'receiveTimeKv'", KeyValueView.class);
    target.remarkKv = Utils.findRequiredViewAsType(source, R.id.order_remark_kv, "field 'remarkKv'", KeyValueView.class);
    target.payTextView = Utils.findRequiredViewAsType(source, R.id.order_pay_tv, "field 'payTextView'", TextView.class);
    target.orderDeliveryIv = Utils.findRequiredViewAsType(source, R.id.order_delivery_iv, "field 'orderDeliveryIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveInfoView target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // bindOrder writes through these fields, so it must not run after unbind.
    target.restaurantKv = null;
    target.consigneeKv = null;
    target.phoneTextView = null;
    target.addressKv = null;
    target.receiveTimeKv = null;
    target.remarkKv = null;
    target.payTextView = null;
    target.orderDeliveryIv = null;
  }
}
