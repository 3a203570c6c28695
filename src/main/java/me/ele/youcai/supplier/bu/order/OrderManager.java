/*
 * Sends the supplier's order requests and passes their results on. Each request method creates an
 * OrderApi service, issues one call with an HttpCallback subclass, and forwards the outcome to a
 * callback interface declared in this class. Status-bar order types go through the injected
 * StatusBarOrderCache: the cached list is shown first, then refreshed from the network. Order
 * actions notify the one shared OrderActionListener and post an OrderChangedEvent carrying the
 * order id on the event bus.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseApplication;
import me.ele.youcai.supplier.base.LoadingCallback;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesItem;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.model.OrderNotifications;
import me.ele.youcai.supplier.model.StatusBarOrderType;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.NetworkChecker;
import me.ele.youcai.supplier.utils.http.api.OrderApi;
import me.ele.youcai.supplier.utils.http.api.OrderApi.CancelOrderBody;
import me.ele.youcai.supplier.utils.http.api.OrderApi.ReceiptBody;
import me.ele.youcai.supplier.utils.http.api.OrderApi.RefundBody;

import retrofit2.Response;

@Singleton
public class OrderManager {

    /**
     * Page size for loadOrderPage, which also uses it to compute the offset. For example, page 3
     * skips (3 - 1) * 10 = 20 orders.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Set by the members injector, not by the constructor, so getStatusBarOrders and
     * loadStatusBarOrders need an injected instance.
     */
    @Inject StatusBarOrderCache cache;
    private OrderApi call;
    /**
     * Never null after construction, because the constructor installs a listener whose hooks do
     * nothing. Only setActionListener can replace it.
     */
    private OrderActionListener actionListener;


    @Inject
    public OrderManager() {
        // The no-op listener lets the action callbacks call the listener without a null check
        // before any screen registers one.
        resetListener();
    }

    public static OrderManager getInstance() {
        // Looks up the instance held by the current application's container instead of
        // constructing a new one, so its cache field is already injected.
        return me.ele.omniknight.ComponentProvider.forCurrentApplication().getSingleton(OrderManager.class);
    }

    public void resetListener() {
        // Replaces any registered listener with one whose five hooks do nothing, which drops the
        // reference to the previous listener.
        this.actionListener = new OrderActionListener() {
            @Override
            public void onDispatched() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onConfirmed() {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onRejected() {

            }
        };
    }

    /**
     * Must not be null: a successful reject, cancel, confirm, dispatch or finish calls the listener
     * without checking.
     */
    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public List<StatusBarOrderType> getStatusBarOrders(int isNew) {
        // The int is passed straight to the cache as its key, so a caller that stores under one
        // value must load with the same value.
        return cache.loadOrderTypes(isNew);
    }

    public void loadStatusBarOrders(Fragment fragment, final int orderType,
                                    final
                                    StatusBarOrderCallback callback) {
        // The cached list is read before the request so the error handler below can tell whether
        // anything was already shown.
        final List<StatusBarOrderType> cachedOrders = getStatusBarOrders(orderType);
        // The request goes ahead if the device is connected or the cache holds at least one type.
        // For example, offline with 3 cached types still delivers those 3 and tries the network,
        // while offline with an empty cache goes to the no-network branch.
        if (NetworkChecker.isConnected(fragment.getContext()) || (cachedOrders != null && !cachedOrders
                .isEmpty())) {
            if (cachedOrders != null && !cachedOrders.isEmpty() && callback != null) {
                callback.onStatusBarOrders(cachedOrders);
            }

            call = GateRestAdapter.createService(OrderApi.class);
            call.getStatusBarOrderTypes(orderType, new HttpCallback<List<StatusBarOrderType>>(BaseApplication
                .afterInit()) {
                @Override
                public void onSuccess(List<StatusBarOrderType> statusBarOrderTypes, Response
                    response, int successCode, String errorMessage) {
                    // A null response leaves the cache unchanged, and the callback still gets
                    // whatever the cache holds for this type. That may be the earlier cached list,
                    // delivered a second time.
                    if (statusBarOrderTypes != null) {
                        cache.saveOrderTypes(statusBarOrderTypes, orderType);
                    }
                    if (callback != null) {
                        callback.onStatusBarOrders(cache.loadOrderTypes(orderType));
                    }

                }

                @Override
                public void showError(Response response, int errorCode, String errorMessage) {
                    // The error is shown only when nothing was delivered from the cache. If 3
                    // cached types were already sent, a failed refresh stays silent.
                    if ((cachedOrders == null || cachedOrders.isEmpty()) && callback != null) {
                        super.showError(response, errorCode, errorMessage);
                        callback.onError(ResourceUtils.getString(R.string
                            .load_failed_msg));
                    }

                }
            });
        } else if (callback != null) {
            callback.onError(ResourceUtils.getString(R.string.no_network_msg));
        }
    }

    public void loadOrderPage(final LoadingCallback loadingCallback, int flag, String keyword, final int
        page,
                              final OrderListCallback callback) {
        call = GateRestAdapter.createService(OrderApi.class);
        // The offset comes from the 1-based page. Page 1 sends offset 0, and page 2 sends offset
        // 10.
        call.getOrders(flag, keyword, PAGE_SIZE, (page - 1) * PAGE_SIZE, new HttpCallback<List<Order>>
            (BaseApplication
                        .afterInit()) {

            @Override
            public void onSuccess(List<Order> orders, Response response, int successCode,
                                  String
                                          errorMessage) {
                // loadingCallback must not be null, because it is used without a check.
                // hideLoading is also called in onRequestDone.
                loadingCallback.hideLoading();
                if (callback != null) {
                    // Page 1 goes to onLoaded, which replaces the list. Any other page goes to
                    // onLoadMore, which appends.
                    if (page == 1) {
                        callback.onLoaded(orders);
                    } else {
                        callback.onLoadMore(orders);
                    }
                }
            }

            @Override
            public void showError(Response response, int errorCode, String errorMessage) {
                super.showError(response, errorCode, errorMessage);
                // Server errors and thrown failures are both reported through onResult(true,
                // load-failed text), so the loading view shows the same message either way.
                loadingCallback.onResult(true,
                    ResourceUtils.getString(R.string.load_failed_msg));
            }

            @Override
            protected void handleError(Throwable t) {
                super.handleError(t);
                loadingCallback.onResult(true,
                    ResourceUtils.getString(R.string.load_failed_msg));
            }

            @Override
            public void onRequestDone() {
                super.onRequestDone();
                // onFinish runs here, after the request is done, whether it succeeded or failed.
                loadingCallback.hideLoading();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void loadAfterSalesItems(final LoadingCallback loadingCallback, int type, int size, int
        page,
                                    final AfterSalesCallback callback) {
        call = GateRestAdapter.createService(OrderApi.class);
        // The caller picks the page size here, unlike loadOrderPage. With size 20 and page 2, the
        // offset is 20.
        call.getAfterSalesList(type, size, (page - 1) * size, new HttpCallback<List<AfterSalesItem>>
            (BaseApplication
                    .afterInit()) {
            @Override
            public void onSuccess(List<AfterSalesItem> afterSalesItems, Response
                    response, int successCode, String errorMessage) {
                loadingCallback.hideLoading();
                if (callback != null) {
                    callback.onItems(afterSalesItems);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                super.handleError(t);
                // The failure text is sent to loadingCallback only when an AfterSalesCallback was
                // supplied, even though the message goes to loadingCallback.
                if (callback != null) {
                    loadingCallback.onResult(true,
                        ResourceUtils.getString(R.string.load_failed_msg));
                }
            }

            @Override
            public void onRequestDone() {
                super.onRequestDone();
                loadingCallback.hideLoading();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void rejectOrder(Activity activity, final String orderId, String rejectReason) {
        call = GateRestAdapter.createService(OrderApi.class);
        // The rejection reason is sent in a CancelOrderBody through the cancelOrder endpoint. The
        // HttpCallback is built with the activity and the operating message.
        call.cancelOrder(orderId, new CancelOrderBody(rejectReason), new HttpCallback<Void>
            (activity, R.string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                // After the base class handles onFailure, the onRejected hook runs and an
                // OrderChangedEvent for this order id is posted.
                actionListener.onRejected();
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    public void cancelOrder(Activity activity, final String orderId, String cancelReason) {
        call = GateRestAdapter.createService(OrderApi.class);
        // cancelOrder and setOrderFlag use the same confirmCancelRequest call. The body, forRemark
        // or forAccept, decides what changes.
        call.confirmCancelRequest(orderId, RefundBody.forRemark(cancelReason), new HttpCallback<Void>(activity,
            R.string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                // The onCancelled hook runs after the base onFailure handling, followed by an
                // OrderChangedEvent for the order id.
                actionListener.onCancelled();
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    public void confirmOrder(Activity activity, final String orderId) {
        call = GateRestAdapter.createService(OrderApi.class);
        // Confirmation sends only the order id, with no body.
        call.confirmOrder(orderId, new HttpCallback<Void>(activity, R.string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                // onConfirmed runs after the base onFailure handling, then the event for this
                // order id is posted.
                actionListener.onConfirmed();
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    public void dispatchOrder(Activity activity, final String orderId) {
        call = GateRestAdapter.createService(OrderApi.class);
        // dispatchOrder calls receiptRefundOrder with ReceiptBody(true).
        call.receiptRefundOrder(orderId, new ReceiptBody(true), new HttpCallback<Void>(activity, R
            .string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                // onDispatched runs after the base onFailure handling, followed by the
                // OrderChangedEvent.
                actionListener.onDispatched();
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    public void finishOrder(Activity activity, final String orderId) {
        call = GateRestAdapter.createService(OrderApi.class);
        // finishOrder calls startDelivering with only the order id.
        call.startDelivering(orderId, new HttpCallback<Void>(activity, R.string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                // onFinished runs after the base onFailure handling, followed by the
                // OrderChangedEvent.
                actionListener.onFinished();
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    public void setOrderFlag(Activity activity, final String orderId, boolean isRemarked) {
        call = GateRestAdapter.createService(OrderApi.class);
        // The remark flag travels in RefundBody.forAccept. Unlike the other actions, no listener
        // hook runs here; only the event is posted.
        call.confirmCancelRequest(orderId, RefundBody.forAccept(isRemarked), new HttpCallback<Void>(activity, R
            .string.operating) {
            @Override
            public void onFailure(Response response, int errorCode, String errorMessage) {
                super.onFailure(response, errorCode, errorMessage);
                EventBusHelper.post(new OrderChangedEvent(orderId));
            }
        });
    }

    /**
     * 加载订单列表
     *
     * @param activity 当前Activity，主要用于showLoading
     * @param keyword  订单筛选关键词
     * @param callback 回调
     */
    public void loadOrderList(Activity activity, String keyword, final OrdersCallback callback) {
        call = GateRestAdapter.createService(OrderApi.class);
        // super.onSuccess runs before the callback, so the base class's handling finishes before
        // callers see the orders.
        call.searchOrders(keyword, new HttpCallback<List<Order>>(activity, R.string.loading) {
            @Override
            public void onSuccess(List<Order> orders, Response response, int successCode, String
                    errorMessage) {
                super.onSuccess(orders, response, successCode, errorMessage);
                if (callback != null) {
                    callback.onOrders(orders);
                }
            }
        });
    }

    /**
     * 加载订单详情
     *
     * @param activity 当前发起网络请求的activity
     * @param orderId  订单id
     * @param callback 加载完成回调
     */
    public void loadOrderDetail(Activity activity, String orderId, final OrderDetailCallback
        callback) {
        call = GateRestAdapter.createService(OrderApi.class);
        // No message resource is given. onRequestDone reaches the callback after super.onRequestDone.
        call.getOrder(orderId, new HttpCallback<Order>(activity) {
            @Override
            public void onSuccess(Order order, Response response, int successCode, String
                    errorMessage) {
                super.onSuccess(order, response, successCode, errorMessage);
                if (callback != null) {
                    callback.onOrderLoaded(order);
                }
            }

            @Override
            public void onRequestDone() {
                super.onRequestDone();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void loadOrderNotifications(int bizType, final NotificationsCallback callback) {
        call = GateRestAdapter.createService(OrderApi.class);
        // No activity is involved: the HttpCallback is built from BaseApplication.afterInit(), and
        // there is no error override, so failures are left to the base class.
        call.getOrderCounts(bizType, new HttpCallback<OrderNotifications>(BaseApplication
            .afterInit()) {
            @Override
            public void onSuccess(OrderNotifications notificationse, Response response, int
                    successCode, String errorMessage) {
                super.onSuccess(notificationse, response, successCode, errorMessage);
                if (callback != null) {
                    callback.onNotifications(notificationse);
                }
            }
        });
    }

    /**
     * Receives status-bar order types, possibly twice per load: once from the cache and once after
     * the network refresh.
     */
    public interface StatusBarOrderCallback {
        void onStatusBarOrders(List<StatusBarOrderType> statusBarOrderTypes);

        void onError(String msg);
    }

    /**
     * Each action method calls exactly one hook: rejectOrder calls onRejected, cancelOrder
     * onCancelled, confirmOrder onConfirmed, dispatchOrder onDispatched and finishOrder
     * onFinished. setOrderFlag calls none.
     */
    public interface OrderActionListener {
        void onRejected();

        void onCancelled();

        void onConfirmed();

        void onDispatched();

        void onFinished();
    }

    /**
     * onLoaded is called for page 1 and onLoadMore for later pages. onFinish follows in
     * onRequestDone.
     */
    public interface OrderListCallback {
        void onLoaded(List<Order> orders);

        void onLoadMore(List<Order> orders);

        void onFinish();
    }

    public interface OrdersCallback {
        void onOrders(List<Order> orders);
    }

    public interface OrderDetailCallback {
        void onOrderLoaded(Order order);

        void onFinish();
    }

    public interface AfterSalesCallback {
        void onItems(List<AfterSalesItem> items);

        void onFinish();
    }

    public interface NotificationsCallback {
        void onNotifications(OrderNotifications notifications);
    }

    /** 订单状态变更通知 */
    public static class OrderChangedEvent {
        private String orderId;

        /**
         * The constructor is package-private, so only code in this package can create the event.
         * OrderManager posts it with the order id after each action.
         */
        OrderChangedEvent(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
