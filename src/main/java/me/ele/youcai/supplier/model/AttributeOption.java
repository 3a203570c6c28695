/*
 * Describes one selectable value of an attribute from JSON, with a selected flag that callers set.
 * Equality and hashing use only id, with the same hash formula as Attribute.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 属性选项
 */
public class AttributeOption implements Serializable {

    @SerializedName("id") private long id;
    @SerializedName("attributeId") private long attributeId;
    @SerializedName("value") private String value; // 属性值
    @SerializedName("isDefault") private int isDefault; // 是否为默认值
    @SerializedName("seq") private int seq;
    private boolean selected; // 已选择的状态

    public AttributeOption(long id) {
        this.id = id;
    }

    /**
     * This constructor leaves id at 0, so any two options built this way are equal and share a
     * hash, whatever their values.
     */
    public AttributeOption(String value) {
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public long getAttributeId() {
        return attributeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeOption && id == ((AttributeOption) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

}
