/*
 * Gson-mapped entry of a supplier's setting list: a setting type, a display label and a 0/1 value.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Supplier Settings Configuration
 */
public class SupplierSettingsConfig implements Serializable {

    /**
     * Supplier.getSettingsSummary treats this as a bitmask and lists the label when all its bits
     * are set in the supplier's paymentType.
     */
    @SerializedName("setting_type")
    private int settingType;
    @SerializedName("label")
    private String label;             // 描述
    @SerializedName("value")
    private int value; //0：不启用配置 1：启用配置

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
