/*
 * Flattens a list of orders into rows for a RecyclerView. Each order becomes one info row, one row
 * per SKU item and one operate row, and each row's type picks the holder class that draws it. Two
 * lists are kept in step: orders holds the Order objects and the base adapter's items hold the
 * flattened rows. appendOrders, replaceOrders and removeOrder update both lists. Tapping any row
 * opens the detail screen for that row's order.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.bu.order.OrderDetailActivity;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.model.OrderItem;

public class OrderListAdapter extends BaseRecyclerAdapter {

    /**
     * One entry per order, in display order; the rows themselves are produced by toItems.
     */
    protected List<Order> orders = new ArrayList<>();

    public OrderListAdapter(final Context context) {
        super(context);

        // Every row built by toItems carries its Order, so a tap on an info, SKU or operate row
        // opens the same detail screen.
        setOnItemClickListener(new OnItemClickListener<OrderListItem>() {
            @Override
            public void onItemClick(View v, int position, OrderListItem item) {
                OrderDetailActivity.start(context, item.getOrder().getOrderId());
            }
        });
    }

    public BaseViewHolder<OrderListItem> createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<OrderListItem> holder;
        switch (viewType) {
            case OrderListItem.TYPE_INFO:
                holder = OrderInfoHolder.create(parent);
                break;
            case OrderListItem.TYPE_SKU:
                holder = OrderSkuHolder.create(parent);
                break;
            case OrderListItem.TYPE_OPERATE:
                holder = OrderOperateHolder.create(parent);
                break;
            // Unknown view types fall back to the info holder.
            default:
                holder = OrderInfoHolder.create(parent);
        }

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public int getOrderCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type returned here is the viewType that createHolder switches on.
        return ((OrderListItem) getItems().get(position)).getType();
    }

    public void appendOrders(List<Order> orders) {
        // A null or empty list changes nothing and sends no notification.
        if (CollectionUtils.isNotEmpty(orders)) {
            this.orders.addAll(orders);
            addAll(toItems(orders));
        }
    }

    public void replaceOrders(List<Order> orders) {
        // A null list leaves both lists as they are. An empty list clears both.
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            replaceAll(toItems(orders));
        }
    }

    /**
     * 移除订单对应的所有列表项
     *
     * @param orderId 订单 id
     * @return 被移除的最前位置；越界时为 getItemCount() - 3；未找到时为 -1
     */
    public int removeOrder(String orderId) {
        // Rows are walked from the end so that removing index i does not shift rows not yet
        // visited. tempPosition ends at the smallest removed index. Example: with 10 rows and the
        // order at rows 7 to 9, rows 9, 8 and 7 are removed and tempPosition is 7. The count
        // becomes 7, and since 7 >= 7 the method returns 7 - 3 = 4.
        int tempPosition = -1;

        if (CollectionUtils.isNotEmpty(this.orders)) {
            for (int i = getItemCount() - 1; i >= 0; i--) {
                OrderListItem item = (OrderListItem) getItem(i);

                if (item.getOrder().getOrderId().equals(orderId)) {
                    getItems().remove(i);
                    tempPosition = i;
                }
            }

            // Only the last matching Order is dropped from orders, because of the break.
            for (int i = this.orders.size() - 1; i >= 0; i--) {
                Order order = this.orders.get(i);

                if (order.getOrderId().equals(orderId)) {
                    this.orders.remove(i);
                    break;
                }
            }

            // A single full refresh follows, after all rows have been removed through getItems().
            notifyDataSetChanged();
        }

        return tempPosition >= getItemCount() ? getItemCount() - 3 : tempPosition;
    }

    /**
     * Example: an order with two SKU items yields info, SKU, SKU, operate, which is 4 rows. An
     * order with a null or empty SKU list yields 2 rows.
     */
    private List<OrderListItem> toItems(List<Order> orders) {
        List<OrderListItem> items = new ArrayList<>();

        for (Order order : orders) {
            items.add(new OrderListItem(OrderListItem.TYPE_INFO, order));

            if (CollectionUtils.isNotEmpty(order.getSkuItems())) {
                for (OrderItem orderItem : order.getSkuItems()) {
                    items.add(new OrderListItem(OrderListItem.TYPE_SKU, order, orderItem));
                }
            }

            items.add(new OrderListItem(OrderListItem.TYPE_OPERATE, order));
        }

        return items;
    }

    /**
     * A linear scan over orders; TextUtils.equals also treats two null ids as equal.
     */
    public boolean containsOrder(String orderId) {
        for (final Order order : orders) {
            if (TextUtils.equals(order.getOrderId(), orderId)) {
                return true;
            }
        }

        return false;
    }
}
