/*
 * Draws the goods section of an order: a count line, a price breakdown and one row per sku item.
 * initView inflates the view's own layout into it and binds the fields, after which bindOrder can
 * be called again and again. Each call rewrites the texts, toggles the breakdown rows by
 * settlement state and rebuilds the item rows from scratch.
 */
package me.ele.youcai.supplier.bu.order;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.adapter.OrderListItem;
import me.ele.youcai.supplier.bu.order.adapter.OrderSkuHolder;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.model.OrderItem;
import me.ele.youcai.supplier.view.KeyValueView;

/**
 * 订单商品列表
 */

public class OrderSkuListView extends LinearLayout {
    @BindView(R.id.order_fl_container)
    protected LinearLayout containerFl;
    @BindView(R.id.order_tv_num)
    protected TextView numTv;
    @BindView(R.id.order_kv_totalPrice)
    protected KeyValueView totalPriceKv;
    @BindView(R.id.order_kv_shopDiscount)
    protected KeyValueView shopDiscountKv;
    @BindView(R.id.order_kv_platformServiceFee)
    protected KeyValueView platformServiceFeeKv;
    @BindView(R.id.order_kv_logisticsServiceFee)
    protected KeyValueView logisticsServiceFeeKv;
    @BindView(R.id.order_kv_afterSaleRefundAmount)
    protected KeyValueView orderAfterSaleRefundAmount;
    @BindView(R.id.order_kv_supplierReceivable)
    protected KeyValueView supplierReceivableKv;

    public OrderSkuListView(Context context) {
        super(context);
        initView();
    }

    public OrderSkuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as parent attaches the layout's children here, and ButterKnife.bind then
     * resolves the fields inside this view. Both constructors run it, so the fields are bound
     * before bindOrder can be called.
     */
    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_skulist, this);
        ButterKnife.bind(this);
    }

    public void bindOrder(Order order) {
        // The order and its sku list must be non-null; the item count fills the R.string.num
        // format, so 3 items gives that string formatted with 3.
        numTv.setText(getContext().getString(R.string.num, order.getSkuItems().size()));
        totalPriceKv.setKeyValue(getStringById(R.string.total_price), StringUtils.formatPrice(order.getOriginPrice()));
        // Settled orders show the full breakdown with the total in color_3. Otherwise the total
        // turns red and all five breakdown rows are hidden, leaving only the total.
        if (order.isSettled()) {
            totalPriceKv.setValueTextColor(R.color.color_3);
            // Within a settled order, the shop discount appears only for belong type 0.
            if (order.getOrderBelongType() == 0) {
                shopDiscountKv.setVisibility(View.VISIBLE);
                shopDiscountKv.setKeyValue(getStringById(R.string.shop_discount), StringUtils.formatPrice(order.getStoreDiscountAmount()));
            } else {
                shopDiscountKv.setVisibility(View.GONE);
            }
            platformServiceFeeKv.setVisibility(View.VISIBLE);
            logisticsServiceFeeKv.setVisibility(View.VISIBLE);
            orderAfterSaleRefundAmount.setVisibility(View.VISIBLE);
            supplierReceivableKv.setVisibility(View.VISIBLE);
            platformServiceFeeKv.setKeyValue(getStringById(R.string.platform_service_fee), StringUtils.formatPrice(order.getPlatformTax()));
            logisticsServiceFeeKv.setKeyValue(getStringById(R.string.logistics_service_fee), StringUtils.formatPrice(order.getDeliveryTax()));
            orderAfterSaleRefundAmount.setKeyValue(getStringById(R.string.after_sale_refund_amount), StringUtils.formatPrice(order.getCusSvcRefundAmount()));
            supplierReceivableKv.setKeyValue(getStringById(R.string.supplier_receivable), StringUtils.formatPrice(order.getReceivablePrice()));
        } else {
            totalPriceKv.setValueTextColor(R.color.red);
            shopDiscountKv.setVisibility(View.GONE);
            platformServiceFeeKv.setVisibility(View.GONE);
            logisticsServiceFeeKv.setVisibility(View.GONE);
            orderAfterSaleRefundAmount.setVisibility(View.GONE);
            supplierReceivableKv.setVisibility(View.GONE);
        }

        List<OrderItem> orderItems = order.getSkuItems();
        // Old rows are removed so that binding again replaces the item list instead of adding to
        // it.
        containerFl.removeAllViews();
        // One params object, full width and wrapped height with zero margins, is set on every row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        int index = 0;
        for (OrderItem orderItem : orderItems) {
            OrderSkuHolder holder = OrderSkuHolder.create(getContext());
            // index++ passes the row's position, 0 for the first item and one more for each later
            // row; the fixed 2 is handed to OrderListItem unchanged.
            holder.bind(new OrderListItem(2, orderItem), index++);
            holder.itemView.setLayoutParams(params);
            containerFl.addView(holder.itemView);
        }
    }

    /**
     * Plain resource lookup, so the key labels come from string resources.
     */
    private String getStringById(@StringRes int id) {
        return getResources().getString(id);
    }
}
