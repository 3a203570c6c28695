/*
 * One row of the flattened order list. It holds a type (TYPE_INFO, TYPE_SKU or TYPE_OPERATE), the
 * order the row belongs to and, for SKU rows, the SKU item. The type is what the adapter returns
 * as the view type.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.model.OrderItem;

public class OrderListItem {

    public static final int TYPE_INFO = 1;
    public static final int TYPE_SKU = 2;
    public static final int TYPE_OPERATE = 3;

    private Order order;
    private int type;
    private OrderItem orderItem;

    public OrderListItem(int type, Order order) {
        this.type = type;
        this.order = order;
    }

    public OrderListItem(int type, Order order, OrderItem orderItem) {
        this(type, order);
        this.orderItem = orderItem;
    }

    /**
     * This constructor leaves order null, so getOrder returns null for rows built with it.
     */
    public OrderListItem(int type, OrderItem orderItem) {
        this.type = type;
        this.orderItem = orderItem;
    }

    public Order getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }
}
