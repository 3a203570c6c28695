/*
 * Declares the order and after-sales endpoints: paged lists, single lookups, counts and status-bar
 * types. It also declares POST actions that cancel, confirm or start delivering an order, or
 * answer refund and cancel requests. Actions with no reply data use HttpCallback<Void>. The nested
 * classes are request bodies, and the refund-related ones offer factories so that each variant
 * sets its fields consistently.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.ele.youcai.supplier.bu.order.svc.AfterSalesDetail;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesItem;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.model.OrderNotifications;
import me.ele.youcai.supplier.model.StatusBarOrderType;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {

    @GET("/supplier/customer/detail/{id}")
    void getAfterSalesDetail(@Path("id") String id, HttpCallback<AfterSalesDetail> cb);

    /**
     * limit and offset page the list, and orderType is sent as order_type.
     */
    @GET("/supplier/customer/search")
    void getAfterSalesList(@Query("order_type") int orderType, @Query("limit") int limit, @Query("offset") int offset
            , HttpCallback<List<AfterSalesItem>> cb);

    @GET("/order/supplier")
    void getOrders(@Query("order_type") int orderType, @Query("queryType") String queryType, @Query("limit") int limit,
                   @Query("offset") int offset, HttpCallback<List<Order>> cb);

    @GET("/order/supplier/{order_id}")
    void getOrder(@Path("order_id") String orderId, HttpCallback<Order> cb);

    @GET("/order/supplier_count")
    void getOrderCounts(@Query("order_type") int orderType, HttpCallback<OrderNotifications> cb);


    @GET("/order/supplier/search_status_bar")
    void getStatusBarOrderTypes(@Query("order_type") int orderType, HttpCallback<List<StatusBarOrderType>> cb);

    @GET("/order/search")
    void searchOrders(@Query("order_id") String searchKey, HttpCallback<List<Order>> cb);

    @POST("/order/{order_id}/cancel")
    void cancelOrder(@Path("order_id") String orderId, @Body CancelOrderBody body, HttpCallback<Void> cb);

    @POST("/order/{order_id}/confirm")
    void confirmOrder(@Path("order_id") String orderId, HttpCallback<Void> cb);

    @POST("/supplier/customer/confirmReceRfd")
    void confirmRefund(@Body ConfirmRefundBody body, HttpCallback<Void> cb);

    /**
     * Shares ConfirmRefundBody with confirmRefund, so both calls send only a docId.
     */
    @POST("/supplier/customer/deliveryExchange")
    void deliveryExchange(@Body ConfirmRefundBody body, HttpCallback<Void> cb);

    @POST("/supplier/customer/agreeOrRefuseApply")
    void agreeOrRefuseApply(@Body AgreeRefundBody body, HttpCallback<Void> cb);


    /**
     * RefundBody picks between a remark-only request and an accept/refund decision; see its
     * factories.
     */
    @POST("/order/{order_id}/confirm_cancel_request")
    void confirmCancelRequest(
            @Path("order_id") String orderId, @Body RefundBody body, HttpCallback<Void> cb);

    @POST("/order/{orderId}/receipt_refund_order")
    void receiptRefundOrder(
            @Path("orderId") String orderId, @Body ReceiptBody body, HttpCallback<Void> cb);

    @POST("/order/{order_id}/delivering")
    void startDelivering(@Path("order_id") String orderId, HttpCallback<Void> cb);

    /**
     * Carries only the after-sales document id.
     */
    class ConfirmRefundBody {
        @SerializedName("docId")
        private String docId;

        public ConfirmRefundBody(String docId) {
            this.docId = docId;
        }
    }

    class AgreeRefundBody {
        @SerializedName("docId")
        private String docId;
        @SerializedName("accept")
        private boolean accept;
        @SerializedName("reason")
        private String reason;


        /**
         * Leaves reason null when accepting; only reject sets it.
         */
        public static AgreeRefundBody accept(String docId) {
            AgreeRefundBody body = new AgreeRefundBody();
            body.docId = docId;
            body.accept = true;
            return body;
        }

        public static AgreeRefundBody reject(String docId, String reason) {
            AgreeRefundBody body = new AgreeRefundBody();
            body.docId = docId;
            body.accept = false;
            body.reason = reason;
            return body;
        }
    }

    class CancelOrderBody {
        /**
         * Fixed at 2 for every cancel body; the constructor sets only remark.
         */
        @SerializedName("user_type")
        private int userType = 2;
        @SerializedName("remark")
        private String remark;

        public CancelOrderBody(String remark) {
            this.remark = remark;
        }
    }

    class ReceiptBody {
        @SerializedName("receipt")
        private boolean receipt;

        public ReceiptBody(boolean receipt) {
            this.receipt = receipt;
        }
    }

    /**
     * The private constructor forces callers through the two factories, which set accept to 0 or
     * 1.
     */
    class RefundBody {
        @SerializedName("remark")
        private String remark;
        @SerializedName("accept")
        private int accept;
        @SerializedName("refund")
        private int refund;

        /**
         * Yields accept 0 and refund 0, with the remark set.
         */
        public static RefundBody forRemark(String remark) {
            return new RefundBody(0, remark);
        }

        /**
         * Yields accept 1 and a null remark, and refund mirrors the flag; for example,
         * forAccept(false) gives accept 1 and refund 0.
         */
        public static RefundBody forAccept(boolean accept) {
            RefundBody body = new RefundBody(1, null);
            body.refund = accept ? 1 : 0;
            return body;
        }

        private RefundBody(int accept, String remark) {
            this.remark = remark;
            this.accept = accept;
        }
    }
}
