/*
 * Gson-mapped payment method identified by an integer id and a display name.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayMethod implements Serializable {

    public static final int TYPE_ENABLED = 1;                     // 启用状态的支付方式
    public static final int TYPE_DISABLED = 0;                    // 未启用状态的支付方式

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public PayMethod() {
    }

    public PayMethod(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only when id equals TYPE_ENABLED (1); any other id, including 0, counts as not online.
     */
    public boolean isOnlinePay() {
        return this.id == TYPE_ENABLED;
    }

    /**
     * Identity is the id alone, so two methods with the same id and different names are equal, in
     * line with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PayMethod && id == ((PayMethod) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
