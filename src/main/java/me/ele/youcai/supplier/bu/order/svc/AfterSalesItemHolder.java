/*
 * Binds one after-sales document into a list row through data binding, adds info rows that depend
 * on the document type, and offers a dialog that dials the restaurant's phone number. An action
 * row from AfterSalesActionViewHolder is always created and bound, but it is attached to the
 * layout only when actions are shown. Taps on the contact view reach contactRestaurant through
 * AfterSalesItemHolder_ViewBinding.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.aftersales.AfterSalesListItemBinding;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.view.KeyValueView;

public class AfterSalesItemHolder extends BaseViewHolder<AfterSalesItem> {

    private AfterSalesActionViewHolder actionHolder;

    private AfterSalesListItemBinding binding;

    /**
     * Last bound item, kept so the contact dialog reads the phone number of the row's current
     * item; null until the first bind.
     */
    private AfterSalesItem item;

    /**
     * The action holder is built even when showAction is false, so bind can call it
     * unconditionally; the flag only decides whether its view joins orderInfoContainer and whether
     * svcDetailView is visible.
     */
    AfterSalesItemHolder(ViewGroup parent, boolean showAction) {
        super(parent, R.layout.after_sales_list_item);
        binding = DataBindingUtil.bind(itemView);
        actionHolder = new AfterSalesActionViewHolder(binding.orderInfoContainer, false);
        if (showAction) {
            binding.orderInfoContainer.addView(actionHolder.itemView);
        }
        binding.svcDetailView.setVisibility(showAction ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(AfterSalesItem item, int position) {
        binding.setAfterSalesItem(item);
        this.item = item;
        // A recycled row still holds the info rows of its previous item, so the container is
        // cleared first; an item that is neither exchange nor refund ends up with no info rows.
        binding.afterSalesInfo.removeAllViews();
        if (item.isExchange()) {
            // Amount and unit are joined with no space between them, so an amount of 3 is followed
            // directly by the unit name.
            addInfoRow("更换数量：", item.getExchangeAmount() + item.getUnitName());
        } else if (item.isRefund()) {
            addInfoRow("申请退款金额：", getString(R.string.price, StringUtils.formatPrice(item.getRefundAmount())));
            addInfoRow("全部订单金额：", getString(R.string.price, item.getFormattedPrice()));
        }
        // Runs the pending binding now, so the row shows the new item before the action holder
        // binds instead of on the next frame.
        binding.executePendingBindings();
        actionHolder.bind(item, position);
    }

    @OnClick(R.id.tv_contact_restaurant)
    public void contactRestaurant() {
        new MaterialDialogBuilder(getActivity())
                .setTitleRes(R.string.warm_tip)
                .setContent(item.getRestaurantMobile())
                .setPositiveTextRes(R.string.call)
                .setNegativeTextRes(R.string.cancel)
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (item != null) {
                            AppUtils.dialPhone(getActivity(), item.getRestaurantMobile());
                        }
                    }
                }).build().show();
    }

    /**
     * Keys get a fixed 100dp width, so the values of all rows line up in one column.
     */
    private void addInfoRow(String key, String value) {
        KeyValueView view = new KeyValueView(activity);
        view.setKeyWidth(ViewUtils.dp2px(activity, 100));
        view.setKeyValue(key, value);
        binding.afterSalesInfo.addView(view);
    }

}
