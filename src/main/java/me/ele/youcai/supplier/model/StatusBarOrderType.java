/*
 * Order-status tab entry with an id, label and service type, plus a selected flag for the UI;
 * filterForTab decides whether an entry belongs in a given tab.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusBarOrderType implements Serializable {

    public static final int TYPE_NONE = 0;                     // 全部（包含所有订单类型）
    public static final int TYPE_UNCONFIRMED = 1;              // 未确认
    public static final int TYPE_DELIVERING = 2;               // 配送中
    public static final int TYPE_UNDELIVERED = 3;              // 未配送
    public static final int TYPE_COMPLETE = 4;                 // 已完成
    public static final int TYPE_CANCEL_PROCESSING = 8;        // 取消订单
    public static final int TYPE_CUS_SVC = 9;                  // 售后

    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;

    @SerializedName("id")
    private int id;

    @SerializedName("desc")
    private String desc;

    @SerializedName("serviceType")
    private int serviceType;

    /**
     * Has no annotation; its state lives on the instance and is toggled with setSelected.
     */
    private boolean selected;

    public StatusBarOrderType(int id, String desc, int serviceType) {
        this.id = id;
        this.desc = desc;
        this.serviceType = serviceType;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Keeps ids 2, 3, 4, 8 and 9 on any tab, id 1 only when tab is 0, and anything else only when
     * serviceType is 1; e.g. tab 1, id 1, serviceType 0 returns null.
     */
    public StatusBarOrderType filterForTab(int tab) {
        if ((tab == 0 && id == 1) || id == 2 || id == 3 || id == 4 || id == 8 || id == 9 || isSpecialService()) {
            return this;
        } else {
            return null;
        }
    }

    public boolean isSpecialService() {
        return this.serviceType == 1;
    }

    /**
     * Id 0 is TYPE_NONE, the all-orders entry.
     */
    public boolean isAllType() {
        return id == 0;
    }
}
