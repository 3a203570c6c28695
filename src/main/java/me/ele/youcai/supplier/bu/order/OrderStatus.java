/*
 * Maps numeric order status codes to display resources and groups those codes into lists. A static
 * block fills a SparseArray with an OrderStatusInfo, holding title, description and icon resource
 * ids, for each known code. getStatusInfo looks a code up and falls back to the shared INVALID
 * info for any code without an entry. Several codes share the same resources; for example, 10 and
 * 12 both map to unconfirmed. The private constructor means the class is used only through its
 * static members.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.youcai.supplier.R;

/**
 * 维护订单状态类。<br>
 */
@SuppressWarnings("unused")
public final class OrderStatus {
    /**
     * ALL and INVALID have no entry in the map, so getStatusInfo returns OrderStatusInfo.INVALID
     * for 0 and -2.
     */
    public static final int ALL = 0;
    public static final int INVALID = -2;
    public static final int ONLINE_NOT_PAID = 11;
    public static final int UNCONFIRMED = 10;
    public static final int UNCONFIRMED_ALT = 12;
    public static final int UNDELIVERED = 20;
    public static final int UNDELIVERED_ALT = 22;
    public static final int DELIVERING = 30;
    public static final int DELIVERING_ALT = 32;
    public static final int DELIVERING_OTHER = 33;
    public static final int CANCELED = -1;
    public static final int REFUNDING = -10;
    public static final int REFUND_SUCCESS = -11;
    public static final int REFUND_FAILED = -12;
    public static final int CANCEL_PROCESSING = 31;
    public static final int CANCEL_PROCESSING_ALT = 21;
    /**
     * 35 and 36 have no map entry either, so they resolve to INVALID.
     */
    public static final int AFTER_SALE_PROCESSING = 35;
    public static final int AFTER_SALE_FINISHED = 36;
    /**
     * COMPLETE and COMPLETED are both 50, so the single entry put under COMPLETE serves both
     * names.
     */
    public static final int COMPLETE = 50;
    public static final int COMPLETED = 50;
    private static final int MAX_COUNT = 100;
    private static final int MAX_DEGREES = 360;

    /**
     * Lists built with Arrays.asList are fixed-size: set works, but add or remove throws
     * UnsupportedOperationException. This matters for the public PENDING_STATUSES.
     */
    private static final List<Integer> UNPAID_STATUSES = Arrays.asList(ONLINE_NOT_PAID);

    public static final List<Integer> PENDING_STATUSES =
            Arrays.asList(UNCONFIRMED, UNCONFIRMED_ALT, UNDELIVERED, UNDELIVERED_ALT);

    /**
     * Keyed by status code. SparseArray stores int keys without boxing, and its get returns null
     * for a missing key, which getStatusInfo turns into INVALID.
     */
    private static final SparseArray<OrderStatusInfo> STATUS_INFO_MAP = new SparseArray<>();
    /**
     * 33 has a map entry but is in none of these lists, so it is absent from ALL_STATUSES.
     */
    private static final List<Integer> DELIVERING_STATUSES =
            Arrays.asList(DELIVERING, DELIVERING_ALT);
    private static final List<Integer> FINISHED_STATUSES =
            Arrays.asList(CANCELED, CANCEL_PROCESSING, CANCEL_PROCESSING_ALT,
                    REFUNDING, REFUND_SUCCESS, REFUND_FAILED);
    /**
     * Assigned in the static block as a mutable ArrayList that concatenates the group lists.
     */
    private static final List<Integer> ALL_STATUSES;

    static {
        // The static block runs after the field initializers above it, so the map and the group
        // lists already exist here.
        STATUS_INFO_MAP.put(ONLINE_NOT_PAID, new OrderStatusInfo(
                R.string.order_status_online_not_paid, R.string.order_status_online_not_paid,
                R.drawable.icon_order_waiting_pay));
        STATUS_INFO_MAP.put(UNCONFIRMED, new OrderStatusInfo(
                R.string.order_status_unconfirmed, R.string.order_status_unconfirmed,
                R.drawable.icon_order_unconfirmed));
        STATUS_INFO_MAP.put(UNCONFIRMED_ALT, new OrderStatusInfo(
                R.string.order_status_unconfirmed, R.string.order_status_unconfirmed,
                R.drawable.icon_order_unconfirmed));
        STATUS_INFO_MAP.put(UNDELIVERED, new OrderStatusInfo(
                R.string.order_status_undelivered, R.string.order_status_undelivered,
                R.drawable.icon_order_waiting_delivering));
        STATUS_INFO_MAP.put(UNDELIVERED_ALT, new OrderStatusInfo(
                R.string.order_status_undelivered, R.string.order_status_undelivered,
                R.drawable.icon_order_waiting_delivering));
        STATUS_INFO_MAP.put(DELIVERING, new OrderStatusInfo(
                R.string.order_status_delivering, R.string.order_status_delivering,
                R.drawable.icon_order_delivering));
        STATUS_INFO_MAP.put(DELIVERING_OTHER, new OrderStatusInfo(
                R.string.order_status_delivering, R.string.order_status_delivering,
                R.drawable.icon_order_delivering));
        STATUS_INFO_MAP.put(DELIVERING_ALT, new OrderStatusInfo(
                R.string.order_status_delivering, R.string.order_status_delivering,
                R.drawable.icon_order_delivering));
        STATUS_INFO_MAP.put(CANCELED, new OrderStatusInfo(
                R.string.order_status_canceled, R.string.order_status_canceled,
                R.drawable.icon_order_canceled));
        // Only the two cancel-processing codes use a separate detail string for the description;
        // every other entry repeats its title resource.
        STATUS_INFO_MAP.put(CANCEL_PROCESSING, new OrderStatusInfo(
                R.string.order_status_cancel_processing,
                R.string.order_status_cancel_processing_detail,
                R.drawable.icon_order_cancel_processing));
        STATUS_INFO_MAP.put(CANCEL_PROCESSING_ALT, new OrderStatusInfo(
                R.string.order_status_cancel_processing,
                R.string.order_status_cancel_processing_detail,
                R.drawable.icon_order_cancel_processing));
        STATUS_INFO_MAP.put(REFUNDING, new OrderStatusInfo(
                R.string.order_status_refunding, R.string.order_status_refunding,
                R.drawable.icon_order_canceled));
        STATUS_INFO_MAP.put(REFUND_SUCCESS, new OrderStatusInfo(
                R.string.order_status_refund_success, R.string.order_status_refund_success,
                R.drawable.icon_order_refund_success));
        STATUS_INFO_MAP.put(REFUND_FAILED, new OrderStatusInfo(
                R.string.order_status_refund_failed, R.string.order_status_refund_failed,
                R.drawable.icon_order_refund_failed));
        STATUS_INFO_MAP.put(COMPLETE, new OrderStatusInfo(
                R.string.order_status_complete, R.string.order_status_complete,
                R.drawable.icon_order_complete));

        // The order of addition sets the list order: 11; then 10, 12, 20, 22; then 30, 32; then
        // -1, 31, 21, -10, -11, -12; then 50. That is 14 codes in all.
        ALL_STATUSES = new ArrayList<>();
        ALL_STATUSES.addAll(UNPAID_STATUSES);
        ALL_STATUSES.addAll(PENDING_STATUSES);
        ALL_STATUSES.addAll(DELIVERING_STATUSES);
        ALL_STATUSES.addAll(FINISHED_STATUSES);
        ALL_STATUSES.add(COMPLETE);
    }

    private OrderStatus() {
    }

    public static OrderStatusInfo getStatusInfo(int status) {
        // For example, 12 finds the unconfirmed entry, while 35 finds none and gets INVALID.
        OrderStatusInfo orderStatusInfo = STATUS_INFO_MAP.get(status);

        if (orderStatusInfo == null) {
            return OrderStatusInfo.INVALID;
        } else {
            return orderStatusInfo;
        }
    }

    /**
     * Holds the title, description and icon resource ids for one status. The private fields have
     * no setters, so an instance never changes after construction.
     */
    public static class OrderStatusInfo {

        /**
         * Fallback for unknown codes: an invalid-status string for both title and description,
         * with the canceled icon. Every lookup that misses shares this one instance.
         */
        public static final OrderStatusInfo INVALID = new OrderStatusInfo(
                R.string.order_status_invalid, R.string.order_status_invalid,
                R.drawable.icon_order_canceled);

        @StringRes
        private int titleRes;

        @StringRes
        private int descriptionRes;

        @DrawableRes
        private int iconRes;

        public OrderStatusInfo(@StringRes int titleRes, @StringRes int descriptionRes,
                               @DrawableRes int iconRes) {

            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.iconRes = iconRes;
        }

        @StringRes
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }
    }

}
