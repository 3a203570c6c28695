/*
 * Shows one order's detail screen. start() opens it with an order id, readIntent stores that id,
 * and initData wires a pull-to-refresh that loads the order through OrderManager and redraws every
 * section with bindOrder. The order's belong type picks the layout: type 0 fills the shop block,
 * sku list, receive info and cancellation log, while any other value fills the platform block and
 * the sku list and hides the rest. The @BindView fields must be bound before initData runs,
 * because initData uses pullRefreshLayout.
 */
package me.ele.youcai.supplier.bu.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;

import javax.inject.Inject;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.youcai.common.utils.DateUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.view.KeyValueView;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseLoadingActivity {
    @BindView(R.id.order_prl_refresh)
    protected PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.iv_order_status)
    protected ImageView statusIv;
    @BindView(R.id.tv_order_status)
    protected TextView statusTv;
    @BindView(R.id.order_rl_shopOrder)
    protected RelativeLayout shopOrderRl;
    @BindView(R.id.order_kv_orderId)
    protected KeyValueView orderIdKv;
    @BindView(R.id.order_kv_serialNumber)
    protected KeyValueView serialNumberKv;
    @BindView(R.id.order_kv_payMethod)
    protected KeyValueView payMethodKv;
    @BindView(R.id.order_kv_afterSaleSpan)
    protected KeyValueView orderAfterSaleSpan;
    @BindView(R.id.order_rl_platformOrder)
    protected RelativeLayout platformOrderRl;
    @BindView(R.id.order_kv_platformOrderId)
    protected KeyValueView platformOrderIdKv;
    @BindView(R.id.order_kv_platformOrderTime)
    protected KeyValueView platformOrderTimeKv;
    @BindView(R.id.order_kv_platformCompletionTime)
    protected KeyValueView platformCompletionTimeKv;
    @BindView(R.id.order_kv_platformWarehouseName)
    protected KeyValueView platformWarehouseNameKv;
    @BindView(R.id.order_kv_platformAfterSaleSpan)
    protected KeyValueView platformAfterSaleSpanKv;
    @BindView(R.id.order_view_orderSkuList)
    protected OrderSkuListView orderSkuListView;
    @BindView(R.id.order_view_receiveInfo)
    protected ReceiveInfoView receiveInfoView;
    @BindView(R.id.order_view_cancelProgress)
    protected CancelProgressView cancelProgressView;
    @BindView(R.id.view_line_cancelProgress)
    protected View cancelProgressViewLine;
    @BindView(R.id.view_line_receiveInfo)
    protected View receiveInfoViewLine;

    private String orderId;
    /**
     * Holds the last order the loader delivered; it is null until the first load succeeds, and
     * bindOrder reads only this field.
     */
    private Order order;

    @Inject
    OrderManager orderLoader;

    /**
     * The extra key must match the one read in readIntent; a null id is passed through unchecked.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void readIntent() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {
        setTitle(R.string.order_detail);

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reads orderId at refresh time, so readIntent must have set it before any refresh
                // fires.
                orderLoader.loadOrderDetail(OrderDetailActivity.this, orderId, new OrderManager.OrderDetailCallback() {
                    @Override
                    public void onOrderLoaded(Order order) {
                        // The order is stored before bindOrder because bindOrder reads the field,
                        // not the callback argument.
                        OrderDetailActivity.this.order = order;
                        bindOrder();
                    }

                    @Override
                    public void onFinish() {
                        // The spinner is stopped only here, not in onOrderLoaded.
                        pullRefreshLayout.refreshComplete();
                    }
                });
            }
        });
        // Starts the first load through the listener above, so the first load and manual refreshes
        // share one path.
        pullRefreshLayout.autoRefresh(false);
    }


    private void bindOrder() {
        // The icon comes from the status lookup, while the text comes from the order's own status
        // description.
        OrderStatus.OrderStatusInfo statusInfo = OrderStatus.getStatusInfo(order.getStatus());
        statusIv.setImageResource(statusInfo.getIconRes());
        statusTv.setText(order.getStatusDesc());

        // Belong type 0 selects the shop block and every other value selects the platform block;
        // each branch hides the other block.
        if (order.getOrderBelongType() == 0) {
            shopOrderRl.setVisibility(View.VISIBLE);
            platformOrderRl.setVisibility(View.GONE);
            orderIdKv.setValueText(order.getOrderId());
            serialNumberKv.setValueText(String.valueOf(order.getDailySn()));
            payMethodKv.setValueText(order.getPayMethodName());
            // The after-sale span shows only for an unsettled order with a positive close period:
            // closePeriod 7 shows "7天", while 0 or a settled order hides it.
            if (order.isUnsettled() && order.getClosePeriod() > 0) {
                orderAfterSaleSpan.setVisibility(View.VISIBLE);
                orderAfterSaleSpan.setValueText(order.getClosePeriod() + "天");
            } else {
                orderAfterSaleSpan.setVisibility(View.GONE);
            }
        } else {
            platformOrderRl.setVisibility(View.VISIBLE);
            shopOrderRl.setVisibility(View.GONE);
            platformOrderIdKv.setValueText(order.getOrderId());
            platformOrderTimeKv.setValueText(DateUtils.formatDate(new Date(order.getCreatedAt())));
            // Completion time is hidden while the order is unsettled or when finishedAt is 0;
            // otherwise the value goes to Date as epoch milliseconds.
            if (order.isUnsettled() || order.getFinishedAt() == 0) {
                platformCompletionTimeKv.setVisibility(View.GONE);
            } else {
                platformCompletionTimeKv.setVisibility(View.VISIBLE);
                platformCompletionTimeKv.setValueText(DateUtils.formatDate(new Date(order.getFinishedAt())));
            }
            platformWarehouseNameKv.setValueText(order.getWarehouseName());
            if (order.isUnsettled() && order.getClosePeriod() > 0) {
                platformAfterSaleSpanKv.setVisibility(View.VISIBLE);
                platformAfterSaleSpanKv.setValueText(order.getClosePeriod() + "天");
            } else {
                platformAfterSaleSpanKv.setVisibility(View.GONE);
            }
        }
        orderSkuListView.bindOrder(order);
        // A second belong-type test follows the sku list that both types share: type 0 shows
        // receive info and the cancellation log, and other types hide both views and their divider
        // lines.
        if (order.getOrderBelongType() == 0) {
            receiveInfoView.bindOrder(order, 0);
            receiveInfoView.setVisibility(View.VISIBLE);
            cancelProgressView.showProgress(order.getOrderOpts());
            cancelProgressView.setVisibility(View.VISIBLE);
        } else {
            receiveInfoView.setVisibility(View.GONE);
            cancelProgressView.setVisibility(View.GONE);
            receiveInfoViewLine.setVisibility(View.GONE);
            cancelProgressViewLine.setVisibility(View.GONE);
        }
    }
}
