/*
 * Holds one after-sales document as mapped from JSON by Gson, together with the type and status
 * codes the screens compare against. Several getters fall back to the first entry of the nested
 * items list when their own field is empty or zero. A doc that carries its product data only in
 * sub-items therefore still shows a name, quantity, unit and exchange amount. The derived flags
 * isRefund, isRefundActionable, isPendingReview and isCancelled decide which rows and buttons the
 * detail screen and action row show.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.AppUtils;

public class AfterSalesItem implements Serializable {

    /**
     * One shared formatter with the default locale taken at class load; the pattern puts two
     * spaces between the date and the time.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
    /**
     * Background colours keyed by docType, filled by the static block further down.
     */
    private static final SparseArray<String> STATUS_COLORS = new SparseArray<>();

    /**
     * These type codes also serve as indexes into STATUS_COLORS and the after_sales_type string
     * array.
     */
    public static final int TYPE_REFUND_ONLY = 0;
    public static final int TYPE_RETURN_GOODS = 1;
    public static final int TYPE_EXCHANGE_GOODS = 2;

    public static final int STATUS_PENDING_REVIEW = 60;
    public static final int STATUS_FOLLOWUP_INITIAL = 70;
    public static final int STATUS_GOODS_RECEIVED = 71;
    public static final int STATUS_FOLLOWUP_REPLY = 72;
    public static final int STATUS_FOLLOWUP_WAITING = 73;
    public static final int STATUS_DELIVERY_CONFIRMED = 74;
    public static final int STATUS_DELIVERY_CONFIRMED_FINAL = 75;
    public static final int STATUS_FOLLOWUP_LATE = 76;
    public static final int STATUS_AWAIT_RESTAURANT_CONFIRM = 77;
    public static final int STATUS_CANCELLED = 80;

    /**
     * Refund statuses form their own range; the action row maps each of them to a disabled button.
     */
    public static final int STATUS_REFUNDING = 100;
    public static final int STATUS_REFUND_SUCCESS = 101;
    public static final int STATUS_REFUND_FAILED = 102;

    @SerializedName("docId")
    private String docId;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderPrice")
    private double orderPrice;

    @SerializedName("orderType")
    private int orderType;

    @SerializedName("payMethod")
    private int payMethod;

    @SerializedName("orderStatus")
    private int orderStatus;

    @SerializedName("skuId")
    private int skuId;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("docApplyType")
    private int docApplyType;

    @SerializedName("docType")
    private int docType;

    @SerializedName("docStatus")
    private int docStatus;

    @SerializedName("docStatusDesc")
    private String docStatusDesc;

    @SerializedName("restaurantName")
    private String restaurantName;

    @SerializedName("restaurantMobile")
    private String restaurantMobile;

    @SerializedName("restaurantAddress")
    private String restaurantAddress;

    @SerializedName("orderReceiveStatus")
    private int orderReceiveStatus;

    @SerializedName("reason")
    private String reason;

    @SerializedName("cusSvcDocImages")
    private ArrayList<String> images;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("cusSvcDocOpts")
    private ArrayList<AfterSalesOpt> opts;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("unit")
    private String unit;

    @SerializedName("exchangeAmount")
    private int exchangeAmount;

    @SerializedName("refundAmount")
    private double refundAmount;

    @SerializedName("comments")
    private String comments;

    /**
     * Nested docs; the getters below read only the first entry, and only as a fallback.
     */
    @SerializedName("cusSvcDocItems")
    private List<AfterSalesItem> items;

    public String getOrderId() {
        return orderId;
    }

    public String getDocId() {
        return docId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getFormattedPrice() {
        return StringUtils.formatPrice(getOrderPrice());
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        if (StringUtils.isNotEmpty(productName)) {
            return productName;
        }
        // The fallback returns the first sub-item's raw field, which may itself be null; with no
        // sub-items the result is "".
        return CollectionUtils.isNotEmpty(items) ? items.get(0).productName : "";
    }

    public int getDocApplyType() {
        return docApplyType;
    }

    public String getDocStatusDesc() {
        return docStatusDesc;
    }

    public int getDocType() {
        return docType;
    }

    static {
        STATUS_COLORS.put(0, "#F2CE66");
        STATUS_COLORS.put(1, "#F59154");
        STATUS_COLORS.put(2, "#F77373");
    }

    public Drawable getStatusBackground(float radius) {
        // Types without a colour fall back to white: docType 2 gives the third colour, docType 5
        // gives white.
        String strColor = STATUS_COLORS.get(docType);
        int color = TextUtils.isEmpty(strColor) ? Color.WHITE : Color.parseColor(strColor);
        return AppUtils.cornerDrawable(radius, color);
    }

    public String getDocTypeName() {
        String name = "";
        switch (docType) {
            case TYPE_REFUND_ONLY:
                name = "退款";
                break;
            case TYPE_RETURN_GOODS:
                name = "退货";
                break;
            case TYPE_EXCHANGE_GOODS:
                name = "换货";
                break;
        }
        return name;
    }

    public String getDocTypeLabel(Context context) {
        if (context != null) {
            String[] labels = context.getResources().getStringArray(R.array.after_sales_type);
            // Indexes the array by type, so the array needs at least three entries; types outside
            // 0 to 2 give "".
            return docType >= 0 && docType < 3 ? labels[docType] : "";
        }
        return "";
    }

    public ArrayList<String> getImages() {
        // A missing list becomes a new empty list on each call, so anything added to it is not
        // kept.
        return images == null ? new ArrayList<String>() : images;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getRestaurantMobile() {
        return restaurantMobile;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }


    public String getReason() {
        return reason;
    }

    public ArrayList<AfterSalesOpt> getOpts() {
        // Null when the JSON carried no opts.
        return opts;
    }

    public String getCreatedAtText() {
        // createdAt is read as epoch milliseconds and formatted with the shared formatter.
        return DATE_FORMAT.format(new Date(createdAt));
    }

    public boolean isReceived() {
        // Only 1 counts as received; any other value, including 0 when the field is missing, reads
        // as not received.
        return orderReceiveStatus == 1;
    }

    public boolean isRefund() {
        // True for the refund-only and return-goods types; exchange (2) and any unlisted type give
        // false.
        return docType == 0 || docType == 1;
    }

    public boolean isExchange() {
        return docType == 2;
    }

    public int getQuantity() {
        // Zero counts as unset: an own quantity of 0 with a first sub-item quantity of 5 returns
        // 5, while any non-zero own value wins.
        return quantity == 0 && CollectionUtils.isNotEmpty(items) ? items.get(0).quantity : quantity;
    }

    public String getUnitName() {
        // Same fallback for the unit, used when the own unit is null or empty.
        return StringUtils.isEmpty(unit) && CollectionUtils.isNotEmpty(items) ? items.get(0).unit : unit;
    }

    public int getExchangeAmount() {
        // Calls getExchangeAmount on the sub-item, so the fallback can go down several levels of
        // nesting until it meets a non-zero value or an empty list.
        return exchangeAmount == 0 && CollectionUtils.isNotEmpty(items) ? items.get(0).getExchangeAmount() : exchangeAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getComments() {
        return comments;
    }

    public int getDocStatus() {
        return docStatus;
    }

    public boolean isRefundActionable() {
        // True for a pending-review refund-only doc (60, type 0) or a return doc whose goods were
        // received (71, type 1); the action row asks for confirmation first in these cases.
        return (getDocStatus() == STATUS_PENDING_REVIEW && docType == 0)
                || (getDocStatus() == STATUS_GOODS_RECEIVED && docType == 1);
    }

    public boolean isPendingReview() {
        return getDocStatus() == STATUS_PENDING_REVIEW;
    }

    public boolean isCancelled() {
        return getDocStatus() == STATUS_CANCELLED;
    }
}
