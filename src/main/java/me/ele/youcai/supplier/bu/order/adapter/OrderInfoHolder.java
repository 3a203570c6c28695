/*
 * Fills the header row of one order in the order list. The row shows a serial badge, a status
 * label tinted with the order's stream color, the creation time and the order id. It also shows an
 * after-sale period notice when one applies, and either receiver details or a warehouse, status
 * and remark block. The @BindView fields are assigned by the companion binding class. bind reads
 * everything from the Order carried by the OrderListItem. Each visibility check sets both of its
 * outcomes, so a recycled holder does not keep state from the order it showed before.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;
import java.util.Locale;

import me.ele.youcai.common.utils.DateUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.bu.order.ReceiveInfoView;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.RichTextView;

public class OrderInfoHolder extends BaseViewHolder<OrderListItem> {

    @BindView(R.id.tv_order_stream)
    protected RichTextView streamTextView;

    @BindView(R.id.tv_order_status)
    protected TextView orderStatusTextView;

    @BindView(R.id.order_time_tv)
    protected TextView timeTextView;

    @BindView(R.id.order_id_tv)
    protected TextView idTextView;

    @BindView(R.id.after_sale_span_tv)
    protected TextView afterSaleSpanTextView;

    @BindView(R.id.order_receiveInfoView_view)
    protected ReceiveInfoView receiveInfoViewView;

    @BindView(R.id.order_rl_sendInfo)
    protected RelativeLayout sendInfoRl;

    @BindView(R.id.order_tv_warehouseName)
    protected TextView warehouseNameTv;

    @BindView(R.id.order_tv_status)
    protected TextView statusTv;

    @BindView(R.id.tv_order_remark_label)
    protected TextView remarkLabelTextView;

    @BindView(R.id.tv_order_remark)
    protected TextView remarkTextView;

    /**
     * The Order from the most recent bind call; it is replaced on every bind.
     */
    protected Order order;

    public OrderInfoHolder(View view) {
        super(view);
    }

    /**
     * The parent is passed so the layout's params are resolved, but attachToRoot is false because
     * RecyclerView attaches the item view itself.
     */
    public static OrderInfoHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_item, parent, false);
        return new OrderInfoHolder(view);
    }

    /**
     * View.setBackground, used below, exists only from API 16.
     */
    @RequiresApi(api = 16)
    @Override
    public void bind(OrderListItem item, int position) {
        order = item.getOrder();

        // With no wave serial, the daily number is zero-padded to two digits, for example 7
        // becomes "07". Belong type 0 takes getDailySn and any other type takes getSecondDailySn.
        // Locale.US keeps the digits ASCII.
        if (TextUtils.isEmpty(order.getWaveSerial())) {
            streamTextView.setMiddle(String.format(Locale.US,
                    "%02d",
                    order.getOrderBelongType() == 0 ? order.getDailySn() : order.getSecondDailySn()));
        } else {
            streamTextView.setMiddle(order.getWaveSerial());
        }

        // The same colorRes is reused for the badge background, the status stroke and the status
        // text color.
        streamTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                order.getStreamColorType().colorRes));

        orderStatusTextView.setText(order.getStatusDesc());

        // mutate() gives this view its own drawable state, so the stroke change does not leak into
        // other views that share the drawable. The cast requires the background to be a
        // GradientDrawable.
        GradientDrawable background = (GradientDrawable) orderStatusTextView.getBackground().mutate();
        // The 1dp stroke width is converted to pixels for the current screen density.
        background.setStroke(ViewUtils.dp2px(getActivity(), 1.0f), ContextCompat
                .getColor(getActivity(), order.getStreamColorType().colorRes));
        orderStatusTextView.setBackground(background);
        orderStatusTextView.setTextColor(ContextCompat.getColor(getActivity(),
                order.getStreamColorType().colorRes));
        // getCreatedAt is passed to the Date constructor, which takes milliseconds since the
        // epoch.
        timeTextView.setText(DateUtils.formatDate(new Date(order.getCreatedAt())));
        idTextView.setText("订单号: " + order.getOrderId());

        // 未结算 && 有售后期限
        if (order.isUnsettled() && order.getClosePeriod() > 0) {
            afterSaleSpanTextView.setVisibility(View.VISIBLE);
            afterSaleSpanTextView.setText(ResourceUtils.getFormattedString(R.string.order_close_period, order.getClosePeriod()));
        } else {
            afterSaleSpanTextView.setVisibility(View.GONE);
        }

        // Belong type 0 shows the ReceiveInfoView, bound with mode 1. Every other type shows the
        // warehouse block instead.
        if (order.getOrderBelongType() == 0) {
            receiveInfoViewView.setVisibility(View.VISIBLE);
            receiveInfoViewView.bindOrder(order, 1);
            sendInfoRl.setVisibility(View.GONE);
        } else {
            receiveInfoViewView.setVisibility(View.GONE);
            sendInfoRl.setVisibility(View.VISIBLE);
            warehouseNameTv.setText(order.getWarehouseName());
            statusTv.setText(order.getStatusDesc());

            // Grey styling is applied first, so a recycled holder loses any green styling from an
            // earlier status-50 order.
            statusTv.setTextColor(ResourceUtils.getColor(R.color.black_light));
            statusTv.setBackgroundResource(R.drawable.shape_grey_rounded);
            if (order.getStatus() == 50) {
                statusTv.setTextColor(ResourceUtils.getColor(R.color.green));
                statusTv.setBackgroundResource(R.drawable.shape_green_corner_border);
            }

            // TextUtils.isEmpty is true for both null and "", so either value hides the label and
            // the text together.
            if (TextUtils.isEmpty(order.getRemark())) {
                remarkLabelTextView.setVisibility(View.GONE);
                remarkTextView.setVisibility(View.GONE);
            } else {
                remarkLabelTextView.setVisibility(View.VISIBLE);
                remarkTextView.setVisibility(View.VISIBLE);
                remarkTextView.setText(order.getRemark());
            }
        }
    }
}
