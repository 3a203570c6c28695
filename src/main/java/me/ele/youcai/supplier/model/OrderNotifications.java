/*
 * Gson-mapped counts of orders per status, repackaged by getPendingCounts and getActiveCounts into
 * arrays that callers read by position.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderNotifications implements Serializable {

    /** 取消的订单 **/
    @SerializedName("cancel")
    private int cancel;

    @SerializedName("cancel_processing")
    private int cancelProcessing;

    /** 已完成的订单 **/
    @SerializedName("complete")
    private int complete;

    /** 在路上的订单 **/
    @SerializedName("delivering")
    private int delivering;

    /** 未确认的订单 **/
    @SerializedName("unconfirm")
    private int unconfirm;

    /** 未配送的订单 **/
    @SerializedName("undelivered")
    private int undelivered;

    @SerializedName("unsettle")
    private int unsettle;

    @SerializedName("processing")
    private int processing;

    @SerializedName("cus_svc_processing")
    private int cusSvcProcessing;

    /**
     * Seven slots in the order unconfirm, undelivered, delivering, cancelProcessing, unsettle, a
     * fixed 0, cusSvcProcessing; callers index by position, so reordering shifts every count.
     */
    public int[] getPendingCounts() {
        return new int[]{unconfirm, undelivered, delivering, cancelProcessing, unsettle, 0, cusSvcProcessing};
    }

    /**
     * Six slots that drop unconfirm and cusSvcProcessing: undelivered, delivering,
     * cancelProcessing, unsettle, then two fixed zeros. cancel, complete and processing appear in
     * neither array.
     */
    public int[] getActiveCounts() {
        return new int[]{undelivered, delivering, cancelProcessing, unsettle, 0, 0};
    }

    public int getCancel() {
        return cancel;
    }

    public int getCancelProcessing() {
        return cancelProcessing;
    }

    public int getComplete() {
        return complete;
    }

    public int getDelivering() {
        return delivering;
    }

    public int getUnconfirm() {
        return unconfirm;
    }

    public int getUndelivered() {
        return undelivered;
    }

    public int getCusSvcProcessing() {
        return cusSvcProcessing;
    }
}
