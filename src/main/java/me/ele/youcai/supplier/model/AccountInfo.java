/*
 * Carries the account's restaurant and supplier id arrays from JSON, but only the supplier ids can
 * be read; LoginInfo.getSupplierId falls back to the first of them.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 供应商账号信息
 */
public class AccountInfo implements Serializable {

    public static final String SUPPLIER_ID_KEY = "_supplier_id";

    @SerializedName("restaurant_ids") private int[] restaurantIds;
    @SerializedName("supplier_ids") private int[] supplierIds;

    /**
     * 获取供应商 id 数组
     */
    public int[] getSupplierIds() {
        // Returns the stored array itself, or null when supplier_ids is missing.
        return supplierIds;
    }
}
