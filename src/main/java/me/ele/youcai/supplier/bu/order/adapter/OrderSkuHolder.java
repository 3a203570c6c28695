/*
 * Shows one SKU row by handing the row's OrderItem to the data binding for the order_sku_item
 * layout. The binding is attached to the inflated view once, in the constructor, and bind only
 * swaps the item.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.aftersales.OrderSkuItemBinding;
import me.ele.youcai.supplier.base.BaseViewHolder;

public class OrderSkuHolder extends BaseViewHolder<OrderListItem> {

    private OrderSkuItemBinding binding;

    public OrderSkuHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public static OrderSkuHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_sku_item, parent, false);
        return new OrderSkuHolder(view);
    }

    /**
     * Inflating with a null parent drops the layout params of the XML root.
     */
    public static OrderSkuHolder create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_sku_item, null);
        return new OrderSkuHolder(view);
    }

    @Override
    public void bind(OrderListItem item, int position) {
        binding.setOrderItem(item.getOrderItem());
        // Applies the new item at once instead of on the next frame, so a recycled row does not
        // briefly show the previous item.
        binding.executePendingBindings();
    }
}
