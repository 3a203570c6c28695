/*
 * Models a supplier order from JSON: ids and serial numbers, restaurant and supplier contacts,
 * delivery and payment details, line items, money amounts and a numeric status. getStatusGroup
 * maps the status to one of the comma lists in STATUS_GROUPS. getStreamColorType combines that
 * group with the settlement status to choose a color resource.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.youcai.supplier.R;

public class Order implements Serializable {

    /**
     * Each STATUS_ constant is a comma-separated list of numeric status codes, which
     * getStatusGroup splits on commas.
     */
    public static final String STATUS_NEW = "10,12";
    public static final String STATUS_PREPARING = "20,22";
    public static final String STATUS_SHIPPING = "30,32";
    public static final String STATUS_DELIVERING = "21,31";
    public static final String STATUS_REFUND_PENDING = "35";
    public static final String STATUS_REFUNDING = "36";
    public static final String STATUS_CANCELLED = "-1,-10,-11,-12";
    public static final String STATUS_FINISHED = "50";

    /**
     * The FLAG_, MODE_ and SCOPE_ constants are plain numbers that nothing in this class uses.
     */
    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int SCOPE_NONE = 0;
    public static final int SCOPE_ALL = 1;

    /**
     * getStatusGroup walks this array in order. The first entry whose list holds the status
     * wins.
     */
    public static final String[] STATUS_GROUPS = new String[] {
            STATUS_NEW,
            STATUS_PREPARING,
            STATUS_REFUND_PENDING,
            STATUS_REFUNDING,
            STATUS_SHIPPING,
            STATUS_DELIVERING,
            STATUS_CANCELLED,
            STATUS_FINISHED
    };

    @SerializedName("order_id") private String orderId;
    @SerializedName("daily_sn") private int dailySn;
    @SerializedName("second_daily_sn") private int secondDailySn;
    @SerializedName("waveSerial") private String waveSerial;
    @SerializedName("supplier_id") private int supplierId;
    @SerializedName("supplier_name") private String supplierName;
    @SerializedName("supplier_mobile") private String supplierMobile;
    @SerializedName("restaurant_name") private String restaurantName;
    @SerializedName("restaurant_mobile") private String restaurantMobile;
    @SerializedName("restaurant_address") private String restaurantAddress;
    @SerializedName("consignee") private String consignee;

    @SerializedName("delivery_type") private DeliveryType deliveryType;
    @SerializedName("delivery_time_type") private DeliveryTimeType deliveryTimeType;

    @SerializedName("warehouse_name") private String warehouseName;

    @SerializedName("created_at") private long createdAt;
    @SerializedName("finished_at") private long finishedAt;
    @SerializedName("order_opts") private List<CancelProgress> orderOpts;
    @SerializedName("remark") private String remark;
    @SerializedName("status_desc") private String statusDesc;
    @SerializedName("order_belong_type") private int orderBelongType;
    @SerializedName("pay_method") private PayMethod payMethod;

    @SerializedName("order_type") private int orderType;

    @SerializedName("sku_items") private List<OrderItem> skuItems;

    @SerializedName("origin_price") private double originPrice;
    @SerializedName("platform_tax") private double platformTax;
    @SerializedName("delivery_tax") private double deliveryTax;
    @SerializedName("store_discount_amount") private double storeDiscountAmount;
    @SerializedName("cus_svc_refund_amount") private double cusSvcRefundAmount;
    @SerializedName("receivable_price") private double receivablePrice;
    /**
     * The key close_period is stored as closePeriodDays and read through getClosePeriod.
     */
    @SerializedName("close_period") private int closePeriodDays;

    /**
     * isRefundRequested, isSettled and isUnsettled compare this as a number; getStatusGroup
     * compares it as text against the STATUS_ lists.
     */
    @SerializedName("status") private int status;

    /**
     * Only read when status is 50: 1 means settled and 0 means unsettled in isSettled and
     * isUnsettled.
     */
    @SerializedName("settlement_status") private int settlementStatus;

    public int getDailySn() {
        return dailySn;
    }

    /**
     * 获取配送时间段
     */
    public String getDeliveryTimeName() {
        // Reads the name straight from delivery_time_type, so that object must be present in the
        // data.
        return deliveryTimeType.getName();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<OrderItem> getSkuItems() {
        if (skuItems == null) {
            // Never returns null. An empty list is created and stored on the first call, so items
            // added to it stay with the order.
            skuItems = new ArrayList<>();
        }
        return skuItems;
    }

    public int getSecondDailySn() {
        return secondDailySn;
    }

    public String getWaveSerial() {
        return waveSerial;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getOrderBelongType() {
        return orderBelongType;
    }

    /**
     * 获取付款方式
     */
    public PayMethod getPayMethod() {
        return payMethod;
    }

    public String getPayMethodName() {
        // Like getDeliveryTimeName, this needs pay_method to be present.
        return getPayMethod().getName();
    }

    public String getRestaurantMobile() {
        return restaurantMobile;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getStatusGroup() {
        // No code appears in two of the lists, so at most one group can match, whatever the order
        // of STATUS_GROUPS.
        String group = null;
        for (String group_ : STATUS_GROUPS) {
            // Each code in the comma list is compared exactly. E.g. 22 gives
            // STATUS_PREPARING, and 31 gives STATUS_DELIVERING.
            if (Arrays.asList(group_.split(",")).contains(String.valueOf(status))) {
                group = group_;
                break;
            }
        }
        // A status in no list, e.g. 0 or 40, falls back to the finished group "50".
        if (group == null) {
            group = STATUS_FINISHED;
        }
        return group;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取订单状态
     */
    public int getStatus() {
        return status;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * 是否为自主配送
     */
    public boolean isSelfDelivery() {
        // A delivery type id of 0 counts as self delivery; deliveryType must be present.
        return deliveryType.getId() == 0;
    }

    /**
     * 获取订单取消进度
     */
    public List<CancelProgress> getOrderOpts() {
        if (orderOpts == null) {
            orderOpts = new ArrayList<>();
        }
        return orderOpts;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getPlatformTax() {
        return platformTax;
    }

    public double getDeliveryTax() {
        return deliveryTax;
    }

    public double getCusSvcRefundAmount() {
        return cusSvcRefundAmount;
    }

    public double getReceivablePrice() {
        return receivablePrice;
    }

    public int getClosePeriod() {
        return closePeriodDays;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public double getStoreDiscountAmount() {
        return storeDiscountAmount;
    }

    public boolean isRefundRequested() {
        // Code 31 is in the STATUS_DELIVERING list, so an order with this status is grouped as
        // delivering and colored red.
        return status == 31;
    }

    /**
     * 是否已结算账单
     */
    public boolean isSettled() {
        // A settlementStatus other than 0 or 1 makes both this and isUnsettled false.
        return status == 50 && settlementStatus == 1;
    }

    /**
     * 是否待结算状态
     */
    public boolean isUnsettled() {
        return status == 50 && settlementStatus == 0;
    }

    /**
     * 根据相关订单状态，返回对应的条目色号
     */
    public StreamColorType getStreamColorType() {
        // The branches are tested in order and the yellow test comes first, so a finished but
        // unsettled order (status 50, settlement 0) becomes yellow before the green test runs.
        // getStatusGroup is worked out again for each comparison.
        if (getStatusGroup().equals(STATUS_NEW) || getStatusGroup().equals(STATUS_PREPARING) || isUnsettled()) {
            return StreamColorType.YELLOW;
        } else if (getStatusGroup().equals(STATUS_SHIPPING) || isSettled()) {
            // Status 30 or 32, or status 50 with settlement 1, gives green.
            return StreamColorType.GREEN;
        } else if (getStatusGroup().equals(STATUS_DELIVERING) || getStatusGroup().equals(STATUS_REFUND_PENDING) || getStatusGroup().equals(STATUS_REFUNDING)) {
            // Status 21, 31, 35 or 36 gives red.
            return StreamColorType.RED;
        }
        // This default catches cancelled codes, unknown codes that fall back to the finished group
        // without being 50, and status 50 with any other settlement value.
        return StreamColorType.PRIMERY;
    }

    /**
     * Each constant holds, in colorRes, the color resource id chosen for the order.
     */
    public enum StreamColorType {
        YELLOW(R.color.tag_yellow),
        GREEN(R.color.green_2),
        RED(R.color.red_dark),
        PRIMERY(R.color.primary);

        public int colorRes;

        StreamColorType(int colorRes) {
            this.colorRes = colorRes;
        }
    }

}
