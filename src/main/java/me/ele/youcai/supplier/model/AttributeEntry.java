/*
 * Records one chosen value for an attribute, linking the attribute id, an option id and the value
 * text. Only the value can change after construction.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 属性条目
 */
public class AttributeEntry implements Serializable {

    @SerializedName("attrValue") private String attrValue; // 属性值
    @SerializedName("attrOptId") private long attrOptId; // 属性选项编号
    @SerializedName("attrId") private long attrId; // 属性编号

    /**
     * The arguments come in the order attrId, attrOptId, attrValue, which differs from the order
     * the fields are declared.
     */
    public AttributeEntry(long attrId, long attrOptId, String attrValue) {
        this.attrId = attrId;
        this.attrOptId = attrOptId;
        this.attrValue = attrValue;
    }

    public long getAttrOptId() {
        return attrOptId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

}
