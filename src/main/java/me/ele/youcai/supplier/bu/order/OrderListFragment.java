/*
 * Shows one paged list of orders for a given order type and status, loaded through OrderManager.
 * The base list fragment asks for pages through loadPage, and OrderManager calls back onLoaded for
 * a replacement page, onLoadMore for an appended page and onFinish when loading ends. Each page
 * request also posts an OrderTypeEvent, and an OrderChangedEvent either refreshes the list or
 * removes the changed order's rows.
 */
package me.ele.youcai.supplier.bu.order;

import java.util.List;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AdapterListFragment;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.bu.order.adapter.OrderListAdapter;
import me.ele.youcai.supplier.bu.order.adapter.OrderListItem;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.utils.ResourceUtils;

/**
 * 订单列表<br>
 */
public class OrderListFragment extends AdapterListFragment<OrderListItem, OrderListAdapter>
        implements OrderManager.OrderListCallback{

    /**
     * Status argument kept as a string; the "0" default is overwritten in initViews by the
     * fragment's string argument.
     */
    private String statusType = "0";

    private int orderType;

    private OrderManager presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = OrderManager.getInstance();
        statusType = argString;
        orderType = argInt;
    }

    @Override
    public void initData() {
        super.initData();

        // && binds tighter than ||, so only type 0 with status "1" or type 1 with status "2"
        // reloads here; for example, type 1 with status "1" does not.
        if (orderType == 0 && "1".equals(statusType) || orderType == 1 && "2".equals(statusType)) {
            reload();
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return createOrderListAdapter();
    }

    public OrderListAdapter createOrderListAdapter() {
        return new OrderListAdapter(getContext());
    }

    @Override
    public String getEmptyText() {
        return ResourceUtils.getString(R.string.no_orders);
    }

    @Override
    public int getDataCount() {
        // Reports the adapter's order count, not its row count.
        return getAdapter().getOrderCount();
    }

    @Override
    public void loadPage(int page) {
        // The fragment itself is passed as the OrderListCallback, so results arrive in onLoaded,
        // onLoadMore and onFinish below.
        presenter.loadOrderPage(this, orderType, statusType, page, this);

        EventBusHelper.post(new OrderTypeEvent(orderType));
    }

    @Override
    public void onLoaded(List<Order> orders) {
        getAdapter().replaceOrders(orders);
        // A replaced page starts from the top, so the view scrolls back to the first row.
        getRecyclerView2().getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<Order> orders) {
        getAdapter().appendOrders(orders);

        // An appended page with no orders makes the footer visible.
        if (CollectionUtils.isEmpty(orders)) {
            setFooterVisible(true);
        }
    }

    @Override
    public void onFinish() {
        getRecyclerView2().finishLoading();

        getRecyclerView2().hideEmptyView();
    }

    /**
     * Receives OrderChangedEvent; the unused warning is suppressed because no code here calls this
     * method by name.
     */
    @SuppressWarnings("unused")
    public void onEvent(OrderManager.OrderChangedEvent event) {

        // If the changed order was in this list, the list is refreshed.
        if (getAdapter().containsOrder(event.getOrderId())) {
            refresh();
        }

        // Only for order type 0: the order's rows are removed at once and the list scrolls to where
        // they were (position >= 0).
        if (orderType == 0) {
            int pos = getAdapter().removeOrder(event.getOrderId());

            if (pos >= 0) {
                getLayoutManager2().scrollToPosition(pos);
            }
        }
    }

    /**
     * Carries the order type of the list that just requested a page; it is posted from loadPage.
     */
    public static class OrderTypeEvent {

        private int orderType;

        public OrderTypeEvent(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderType() {
            return orderType;
        }
    }
}
