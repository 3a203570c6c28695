/*
 * Holds one after-sales document as Gson fills it from JSON: the order it belongs to sits under
 * orderInfo and the document itself under cusSvcDocInfo. Both fields start as empty objects, so a
 * response that omits a key still leaves a holder in place, and the getters that read the document
 * still guard it against null. The outer getters read mostly from the document, fall back to empty
 * text or an empty list when a piece is missing, and turn the document's price into display text.
 * The nested OrderInfo only exposes the raw order fields.
 */
package me.ele.youcai.supplier.bu.order.svc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.model.OrderItem;

public class AfterSalesDetail {

    /**
     * Initialised here, so the field keeps this empty object when the JSON has no orderInfo key.
     */
    @SerializedName("orderInfo")
    private OrderInfo orderInfo = new OrderInfo();

    @SerializedName("cusSvcDocInfo")
    private AfterSalesItem cusSvcDocInfo = new AfterSalesItem();

    public AfterSalesItem getCusSvcDocInfo() {
        return cusSvcDocInfo;
    }

    /**
     * Returns a fresh empty list when the JSON had no orderItems; that list is not stored, so
     * adding to it does not change orderInfo.
     */
    public List<OrderItem> getOrderItems() {
        return orderInfo.orderItems == null ? new ArrayList<OrderItem>() : orderInfo.orderItems;
    }

    /**
     * Counts through getOrderItems, so a missing list gives 0 rather than an exception.
     */
    public int getOrderItemCount() {
        return getOrderItems().size();
    }

    /**
     * Formats the document's own order price, not orderInfo.orderPrice; these are two separate
     * fields in the JSON.
     */
    public String getOrderPriceText() {
        return cusSvcDocInfo != null ? StringUtils.formatPrice(cusSvcDocInfo.getOrderPrice()) : "";
    }

    public String getRestaurantName() {
        return cusSvcDocInfo != null ? cusSvcDocInfo.getRestaurantName() : "";
    }

    public String getRestaurantAddress() {
        return cusSvcDocInfo != null ? cusSvcDocInfo.getRestaurantAddress() : "";
    }

    public String getDocId() {
        return cusSvcDocInfo != null ? cusSvcDocInfo.getDocId() : "";
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Order part of the response, with amounts kept as plain unformatted doubles. Its
     * getOrderItemList returns the raw list, which may be null, unlike the outer getOrderItems.
     */
    public static class OrderInfo {

        @SerializedName("orderId")
        private String orderId;

        @SerializedName("statusDesc")
        private String statusDesc;

        @SerializedName("orderType")
        private int orderType;

        @SerializedName("payMethod")
        private int payMethod;

        @SerializedName("originPrice")
        private double originPrice;

        @SerializedName("discountAmount")
        private double discountAmount;

        @SerializedName("storeDiscountAmount")
        private double storeDiscountAmount;

        @SerializedName("platformDiscountAmount")
        private double platformDiscountAmount;

        @SerializedName("orderPrice")
        private double orderPrice;

        @SerializedName("orderItems")
        private List<OrderItem> orderItems;

        /**
         * Operation history entries of the order; null when the response omits them.
         */
        @SerializedName("orderOpts")
        private ArrayList<AfterSalesOpt> orderOpts;

        public String getOrderId() {
            return orderId;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public double getOriginPrice() {
            return originPrice;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getStoreDiscountAmount() {
            return storeDiscountAmount;
        }

        public double getPlatformDiscountAmount() {
            return platformDiscountAmount;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public List<OrderItem> getOrderItemList() {
            return orderItems;
        }

        public ArrayList<AfterSalesOpt> getOrderOpts() {
            return orderOpts;
        }
    }
}
