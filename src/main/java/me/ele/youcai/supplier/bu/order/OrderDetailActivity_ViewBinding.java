/*
 * Binds each @BindView field of OrderDetailActivity to its view by id and clears them again on
 * unbind. The constructor assigns the fields directly, so they must stay non-private and in this
 * package. Each lookup carries the field name, so a missing or mistyped view fails with a message
 * naming it. After unbind, the activity holds no references to these views through its fields.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.KeyValueView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks a binding that has already been
   * cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or if the view is not of the
    // requested class.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_prl_refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'statusTv'", TextView.class);
    target.shopOrderRl = Utils.findRequiredViewAsType(source, R.id.order_rl_shopOrder, "field 'shopOrderRl'", RelativeLayout.class);
    target.orderIdKv = Utils.findRequiredViewAsType(source, R.id.order_kv_orderId, "field 'orderIdKv'", KeyValueView.class);
    target.serialNumberKv = Utils.findRequiredViewAsType(source, R.id.order_kv_serialNumber, "field 'serialNumberKv'", KeyValueView.class);
    target.payMethodKv = Utils.findRequiredViewAsType(source, R.id.order_kv_payMethod, "field 'payMethodKv'", KeyValueView.class);
    target.orderAfterSaleSpan = Utils.findRequiredViewAsType(source, R.id.order_kv_afterSaleSpan, "field 'orderAfterSaleSpan'", KeyValueView.class);
    target.platformOrderRl = Utils.findRequiredViewAsType(source, R.id.order_rl_platformOrder, "field 'platformOrderRl'", RelativeLayout.class);
    target.platformOrderIdKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformOrderId, "field 'platformOrderIdKv'", KeyValueView.class);
    target.platformOrderTimeKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformOrderTime, "field 'platformOrderTimeKv'", KeyValueView.class);
    target.platformCompletionTimeKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformCompletionTime, "field 'platformCompletionTimeKv'", KeyValueView.class);
    target.platformWarehouseNameKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformWarehouseName, "field 'platformWarehouseNameKv'", KeyValueView.class);
    target.platformAfterSaleSpanKv = Utils.findRequiredViewAsType(source, R.id.order_kv_platformAfterSaleSpan, "field 'platformAfterSaleSpanKv'", KeyValueView.class);
    target.orderSkuListView = Utils.findRequiredViewAsType(source, R.id.order_view_orderSkuList, "field 'orderSkuListView'", OrderSkuListView.class);
    target.receiveInfoView = Utils.findRequiredViewAsType(source, R.id.order_view_receiveInfo, "field 'receiveInfoView'", ReceiveInfoView.class);
    target.cancelProgressView = Utils.findRequiredViewAsType(source, R.id.order_view_cancelProgress, "field 'cancelProgressView'", CancelProgressView.class);
    // The two divider lines are taken as plain Views, so nothing is checked beyond their presence.
    target.cancelProgressViewLine = Utils.findRequiredView(source, R.id.view_line_cancelProgress, "field 'cancelProgressViewLine'");
    target.receiveInfoViewLine = Utils.findRequiredView(source, R.id.view_line_receiveInfo, "field 'receiveInfoViewLine'");
  }

  /**
   * Subclasses that override unbind must call this one, as CallSuper marks, so these fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own target first, so any later call hits the check above.
    this.target = null;

    // Nulling every field lets the views be collected even while the activity object lives on; any
    // access afterward sees null.
    target.pullRefreshLayout = null;
    target.statusIv = null;
    target.statusTv = null;
    target.shopOrderRl = null;
    target.orderIdKv = null;
    target.serialNumberKv = null;
    target.payMethodKv = null;
    target.orderAfterSaleSpan = null;
    target.platformOrderRl = null;
    target.platformOrderIdKv = null;
    target.platformOrderTimeKv = null;
    target.platformCompletionTimeKv = null;
    target.platformWarehouseNameKv = null;
    target.platformAfterSaleSpanKv = null;
    target.orderSkuListView = null;
    target.receiveInfoView = null;
    target.cancelProgressView = null;
    target.cancelProgressViewLine = null;
    target.receiveInfoViewLine = null;
  }
}
