/*
 * Draws the footer row of an order: the SKU count, the original price with its tail enlarged and
 * red, and two action buttons. The button labels and the confirm button's enabled state come from
 * the order's status group string. The left button opens RejectReasonActivity. The right button
 * asks whether goods must be returned when a refund was requested; otherwise it shows a
 * confirmation dialog, then calls the OrderManager action chosen by status group. Results come
 * back through the shared OrderOperateListenerIml, which each new holder installs on the
 * OrderManager singleton. Both click listeners are created once per holder and pointed at the
 * current order on every bind.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.bu.order.OrderManager;
import me.ele.youcai.supplier.bu.order.RejectReasonActivity;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.utils.ResourceUtils;

public class OrderOperateHolder extends BaseViewHolder<OrderListItem> {

    @BindView(R.id.order_all_sku_num_tv)
    protected TextView allSkuNumTextView;

    @BindView(R.id.order_cancel_tv)
    protected TextView cancelTextView;

    @BindView(R.id.order_ok_tv)
    protected TextView okTextView;

    @BindView(R.id.order_origin_price_tv)
    protected TextView orderOriginPriceTv;

    @BindView(R.id.order_ll_operation)
    protected LinearLayout operationLl;

    /**
     * Application-wide manager shared by all holders.
     */
    private OrderManager presenter = OrderManager.getInstance();

    /**
     * The same singleton listener for every holder, so repeated setActionListener calls install
     * the same object.
     */
    private OrderOperateListenerIml operateListener = OrderOperateListenerIml.getInstance();

    private OperateClickListener okClickListener;

    private RejectClickListener cancelClickListener;

    /**
     * okTextView and cancelTextView are used here, so the base constructor must already have bound
     * the views.
     */
    public OrderOperateHolder(View view) {
        super(view);

        // 设置 action listener
        this.presenter.setActionListener(operateListener);

        okClickListener = new OperateClickListener();
        cancelClickListener = new RejectClickListener();
        okTextView.setOnClickListener(okClickListener);
        cancelTextView.setOnClickListener(cancelClickListener);
    }

    public static OrderOperateHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_operate_item, parent, false);
        return new OrderOperateHolder(view);
    }

    @Override
    public void bind(OrderListItem item, int position) {
        Order order = item.getOrder();

        // Expects getSkuItems to be non-null; the count is the list size.
        allSkuNumTextView.setText(ResourceUtils.getFormattedString(R.string.order_all_sku_num, order.getSkuItems().size()));

        orderOriginPriceTv.setText(ResourceUtils.getFormattedString(R.string.order_origin_price, StringUtils.formatPrice(order.getOriginPrice())));
        // Must run after the setText above, because it restyles the text that is currently shown.
        formatOriginPrice();

        {
            // Visibility and enabled state are reset on every bind, because holders are recycled
            // across orders.
            cancelTextView.setVisibility(View.VISIBLE);
            okTextView.setEnabled(true);

            // Element 0 is the left button's text and 0 means no left button; element 1 is the
            // right button's text.
            final int[] textIds = getButtonTextIds(order);

            if (textIds[0] == 0) {
                cancelTextView.setVisibility(View.GONE);
            } else {
                cancelTextView.setText(textIds[0]);
            }

            // 以下状态下确认按钮不可点击
            if (order.getStatusGroup().equals("30,32")
                    || order.getStatusGroup().equals("-1,-10,-11,-12")
                    || order.getStatusGroup().equals("50")
                    || order.getStatusGroup().equals("36")
                    || order.getStatusGroup().equals("20,22")
                    && order.isSelfDelivery()) {
                // Reached for "30,32", "-1,-10,-11,-12", "50" and "36" regardless of delivery
                // mode. For "20,22" it is reached only with self delivery, because && binds
                // tighter than ||.
                okTextView.setEnabled(false);
            }

            okTextView.setText(textIds[1]);

            // The listeners read their order at click time, so they must be pointed at the new
            // order on each bind.
            cancelClickListener.setOrder(order);
            okClickListener.setOrder(order);
        }

        // The action buttons show only for belong type 0.
        operationLl.setVisibility(order.getOrderBelongType() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Characters from index 6 to the end are drawn at 18dp (true means dip units) in
     * price_big_red. The formatted order_origin_price text must be at least 6 characters long, or
     * setSpan throws.
     */
    private void formatOriginPrice() {
        final String src = orderOriginPriceTv.getText().toString();
        final String priceText = src;
        final int length = priceText.length();
        final SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
        builder.setSpan(new AbsoluteSizeSpan(18, true), 6, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.price_big_red)), 6, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderOriginPriceTv.setText(builder);
    }

    /**
     * Returns {left, right} string resource ids for a status group. Any group not listed shares
     * the "21,31" pair, because default sits on the same case. Example: "20,22" with self delivery
     * gives {0, automatic_delivery}. ConfirmDialog also uses element 1 as its question text.
     */
    public int[] getButtonTextIds(Order order) {
        int[] textIds;

        switch (order.getStatusGroup()) {

            case "10,12":
                textIds = new int[]{R.string.reject_order, R.string.agree_order};
                break;
            case "20,22":
                textIds = new int[]{0, R.string.confirm_delivery};
                if (order.isSelfDelivery()) {
                    textIds = new int[]{0, R.string.automatic_delivery};
                }

                break;
            case "30,32":
                textIds = new int[]{0, R.string.delivered};
                break;
            case "-1,-10,-11,-12":
                textIds = new int[]{0, R.string.canceled};
                break;
            case "50":
                if (order.isUnsettled()) {
                    textIds = new int[]{0, R.string.to_be_settled};
                } else {
                    textIds = new int[]{0, R.string.completed};
                }

                break;
            case "21,31":
            default:
                textIds = new int[]{R.string.reject_back_order, R.string.agree_back_order};
                break;
            case "35":
                textIds = new int[]{0, R.string.confirm_return_goods};
                break;
            case "36":
                textIds = new int[]{0, R.string.in_customer_service};
        }

        return textIds;
    }

    /**
     * Does nothing until a bind has supplied an order.
     */
    class RejectClickListener implements View.OnClickListener {

        private Order order;

        public void setOrder(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            if (order == null) {
                return;
            }

            RejectReasonActivity.start(activity, order);
        }
    }

    class OperateClickListener implements View.OnClickListener {

        private Order order;

        public void setOrder(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            if (order == null) {
                return;
            }

            // A refund request replaces the normal confirmation with the return-goods question.
            if (order.isRefundRequested()) {
                // 有退货标记
                showReturnGoodsDialog(order);
            } else {
                // On the positive button, the action for the order's status group runs.
                new ConfirmDialog(activity, order, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        dispatchOperation(order);
                    }
                }).show();
            }
        }

        /**
         * 显示“需要退货”对话框
         *
         * @param order 订单
         */
        private void showReturnGoodsDialog(@NonNull final Order order) {
            // Either answer sends a flag request: positive sends true and negative sends false.
            new MaterialDialogBuilder(activity)
                    .setTitleRes(R.string.tip)
                    .setContentRes(R.string.confirm_need_return_goods)
                    .setNegativeTextRes(R.string.not_require)
                    .setPositiveTextRes(R.string.require)
                    .setCallback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {

                            presenter.setOrderFlag(activity, order.getOrderId(), true);

                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {

                            presenter.setOrderFlag(activity, order.getOrderId(), false);

                        }
                    })
                    .build().show();
        }

        /**
         * "35" dispatches, "10,12" confirms and "20,22" finishes. Every other group, including
         * "21,31", sends setOrderFlag with false. Groups whose button is disabled in bind cannot
         * reach this from a click.
         */
        private void dispatchOperation(Order order) {
            switch (order.getStatusGroup()) {
                case "35":
                    OrderOperateHolder.this.presenter.dispatchOrder(activity, order.getOrderId());
                    break;
                case "10,12":
                    OrderOperateHolder.this.presenter.confirmOrder(activity, order.getOrderId());
                    break;
                case "20,22":
                    OrderOperateHolder.this.presenter.finishOrder(activity, order.getOrderId());
                    break;
                case "21,31":
                default:
                    OrderOperateHolder.this.presenter.setOrderFlag(activity, order.getOrderId(), false);
                    break;
            }
        }
    }

    /**
     * A tip dialog with cancel and sure buttons. It is built in the constructor, and the caller
     * then calls show().
     */
    class ConfirmDialog extends MaterialDialogBuilder {

        public ConfirmDialog(Context context, Order order, MaterialDialog.ButtonCallback callback) {
            super(context);

            setTitleRes(R.string.tip);

            // The question is the right button's label followed by "?", for example the
            // agree_order text plus "?".
            final String content = ResourceUtils.getString(getButtonTextIds(order)[1]) + "?";

            setContent(content);

            setNegativeTextRes(R.string.cancel);
            setPositiveTextRes(R.string.sure);
            setCallback(callback);

            build();
        }
    }
}
