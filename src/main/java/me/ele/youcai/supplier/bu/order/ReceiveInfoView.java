/*
 * Compound view that inflates the receive-info layout into itself and fills it from an Order
 * through bindOrder. The type argument decides which rows show. Shop orders show the consignee
 * row. Platform orders hide it and may show the pay method and a self-delivery icon. The bound
 * order is kept so that tapping the phone text can dial the restaurant's mobile number.
 */
package me.ele.youcai.supplier.bu.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.view.KeyValueView;

/**
 * 收货信息前半部分
 */
public class ReceiveInfoView extends LinearLayout {

    /**
     * Values for bindOrder's type argument; any value other than TYPE_PLATFORM takes the shop
     * branch.
     */
    public static final int TYPE_SHOP = 0;// 商家订单
    public static final int TYPE_PLATFORM = 1;// 平台订单
    @BindView(R.id.order_restaurant_kv)
    protected KeyValueView restaurantKv;
    @BindView(R.id.order_consignee_kv)
    protected KeyValueView consigneeKv;
    @BindView(R.id.order_phone_tv)
    protected TextView phoneTextView;
    @BindView(R.id.order_address_kv)
    protected KeyValueView addressKv;
    @BindView(R.id.order_receive_time_kv)
    protected KeyValueView receiveTimeKv;
    @BindView(R.id.order_remark_kv)
    protected KeyValueView remarkKv;
    @BindView(R.id.order_pay_tv)
    protected TextView payTextView;
    @BindView(R.id.order_delivery_iv)
    protected ImageView orderDeliveryIv;

    /**
     * Null until bindOrder runs, and phone taps do nothing while it is null.
     */
    private Order order;

    public ReceiveInfoView(Context context) {
        super(context);
        init();
    }

    public ReceiveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_receive_info, this);
        // Binding has to follow the inflate so the ids exist among this view's children.
        ButterKnife.bind(this);
        phoneTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no order is bound or its mobile number is empty.
                if (order != null && StringUtils.isNotEmpty(order.getRestaurantMobile())) {
                    AppUtils.dialPhone(getContext(), order.getRestaurantMobile());
                }
            }
        });
    }

    public void bindOrder(Order order, int type) {
        this.order = order;

        restaurantKv.setValueText(order.getRestaurantName());
        consigneeKv.setValueText(order.getConsignee());
        phoneTextView.setText(order.getRestaurantMobile());
        addressKv.setValueText(order.getRestaurantAddress());
        receiveTimeKv.setValueText(order.getDeliveryTimeName());

        // A null or empty remark hides the row instead of showing a blank value.
        if (TextUtils.isEmpty(order.getRemark())) {
            remarkKv.setVisibility(GONE);
        } else {
            remarkKv.setVisibility(VISIBLE);
            remarkKv.setValueText(order.getRemark());
        }

        // Every view whose visibility differs between the two types is set in both branches, so a
        // view bound again with the other type still shows correctly.
        if (type == TYPE_PLATFORM) {
            payTextView.setVisibility(VISIBLE);
            orderDeliveryIv.setVisibility(VISIBLE);
            consigneeKv.setVisibility(GONE);

            // Without a pay method the pay text is hidden.
            if (order.getPayMethod() != null) {
                payTextView.setVisibility(VISIBLE);
                payTextView.setText(order.getPayMethodName());
            } else {
                payTextView.setVisibility(GONE);
            }

            if (order.isSelfDelivery()) {
                orderDeliveryIv.setVisibility(View.VISIBLE);
            } else {
                orderDeliveryIv.setVisibility(View.GONE);
            }
        } else {
            // Shop orders never show pay or delivery info and always show the consignee.
            payTextView.setVisibility(GONE);
            orderDeliveryIv.setVisibility(GONE);
            consigneeKv.setVisibility(VISIBLE);
        }
    }

}
