/*
 * Describes a goods attribute from JSON: its name, class, input rules, required and exhaustive
 * flags, the options it offers and the entries chosen for it. The list getters create an empty
 * list on first use and return the stored list, so callers can add to it directly. Equality and
 * hashing use only id.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性
 */
public class Attribute implements Serializable {

    // 商品属性类型
    public static final int TYPE_1 = 1;
    /**
     * The TYPE_ and CLASS_ numbers are there to compare with attrType and attrClass; nothing in
     * this class uses them.
     */
    public static final int TYPE_2 = 2;
    // 商品属性分类
    public static final int CLASS_1 = 1;
    public static final int CLASS_2 = 2;
    public static final int CLASS_3 = 3;
    public static final int CLASS_4 = 4;
    public static final int CLASS_5 = 5;
    public static final int CLASS_6 = 6;

    @SerializedName("id") private long id;
    @SerializedName("categoryId") private long categoryId;
    @SerializedName("name") private String name;
    @SerializedName("aliasName") private String aliasName;
    @SerializedName("remark") private String remark;
    @SerializedName("description") private String description;
    @SerializedName("attrType") private int attrType;
    @SerializedName("attrClass") private int attrClass;
    @SerializedName("scope") private int scope;
    @SerializedName("inputType") private int inputType; // 输入方式
    @SerializedName("inputLength") private int inputLength; // 输入长度
    @SerializedName("required") private int required; // 是否必填，1:必填
    @SerializedName("isExhaustive") private int isExhaustive; // 是否穷举属性，1:穷举
    @SerializedName("searchMode") private int searchMode;
    @SerializedName("status") private int status;
    @SerializedName("seq") private int seq;
    @SerializedName("isImgAttr") private int isImgAttr; //是否主图属性
    @SerializedName("skuAttributeOptionDtos") private List<AttributeOption> skuAttributeOptions;
    @SerializedName("attributeEntryDtos") private List<AttributeEntry> attributeEntries;

    /**
     * Builds an attribute that carries only an id, which is enough for equals, hashCode and
     * contains or indexOf lookups in lists.
     */
    public Attribute(long id) {
        this.id = id;
    }

    public Attribute() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAttrClass() {
        return attrClass;
    }

    public int getInputLength() {
        return inputLength;
    }

    public int getInputType() {
        return inputType;
    }

    public boolean isExhaustive() {
        // Only the value 1 counts as exhaustive; 0, 2 or a missing key all give false.
        return isExhaustive == 1;
    }

    //是否必填
    public boolean isRequired() {
        return required == 1;
    }

    public int getStatus() {
        return status;
    }

    public List<AttributeOption> getSkuAttributeOptions() {
        // Never returns null. The new list is stored, so later calls see the same list and
        // anything added to it.
        if (skuAttributeOptions == null) {
            skuAttributeOptions = new ArrayList<>();
        }
        return skuAttributeOptions;
    }

    public List<AttributeEntry> getAttributeEntries() {
        if (attributeEntries == null) {
            attributeEntries = new ArrayList<>();
        }
        return attributeEntries;
    }

    /**
     * A null argument is allowed; the next getAttributeEntries call replaces it with an empty
     * list.
     */
    public void setAttributeEntries(List<AttributeEntry> attributeEntries) {
        this.attributeEntries = attributeEntries;
    }

    public void setAttributeEntry(AttributeEntry attributeEntry) {
        // Replaces any earlier entries with a new list holding only this one entry, even when the
        // entry is null.
        this.attributeEntries = new ArrayList<>();
        this.attributeEntries.add(attributeEntry);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses id alone. Null or another type gives false. Name, options and entries are
        // ignored.
        return o instanceof Attribute && id == ((Attribute) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits and, like equals, uses only id. For example, id
        // 4294967297 has high part 1 and low part 1, so its hash is 0.
        return (int) (id ^ (id >>> 32));
    }

}
