/*
 * Holds one value of a goods dimension from JSON: the value's own id and text, plus the id and
 * name of the dimension it belongs to. After parsing, only the value text and the dimension name
 * can be changed.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品维度
 */
public class Dimension implements Serializable {

    @SerializedName("id") private long id;
    @SerializedName("value") private String value; // 属性值
    @SerializedName("dimension_id") private long dimensionId;
    @SerializedName("dimension_name") private String dimensionName;
    @SerializedName("status") private int status;

    public Dimension() {
    }

    public Dimension(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 获取属性显示值
     */
    public String getValueText() {
        // Returns value as it is, the same string getValue returns.
        return value;
    }

}
