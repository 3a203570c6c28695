/*
 * Gson-mapped line of an order that carries category, product, SKU, price, quantity and status
 * values as the server sends them. Several keys accept both a snake_case and a camelCase spelling
 * through alternate names. Most getters return fields as parsed, while getProductName, getSkuId,
 * getFullName and getNetContentText derive display text. getFullName builds on getNetContentText
 * when no dimension is present.
 */
package me.ele.youcai.supplier.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;

/**
 * 订单明细
 */
public class OrderItem implements Serializable {

    @SerializedName("category_id")
    private int categoryId;                                // int类型，分类id

    @SerializedName("description")
    private String description;                            // String类型，商品说明

    @SerializedName("dimensions")
    private List<Dimension> dimensions;                    // Dimension类集合，商品规格

    @SerializedName("is_group_buy_item")
    private int isGroupBuyItem;                            // 是否为拼团商品

    /**
     * Gson fills this from either "order_id" or "orderId"; total price, SKU id and product name
     * accept both spellings in the same way.
     */
    @SerializedName(value = "order_id", alternate = {"orderId"})
    private String orderId;                                // String类型，订单号

    @SerializedName("productId")
    private int productId;

    @SerializedName("status")
    private int status;                                    // int类型，状态

    @SerializedName(value = "total_price", alternate = {"totalPrice"})
    private double totalPrice;                             // Double类型，总价

    @SerializedName(value = "sku_id", alternate = {"skuId"})
    private int skuId;       // int类型，商品skuId

    @SerializedName("unit")
    private String unit;                                   // String类型，商品单位

    @SerializedName(value = "product_name", alternate = {"productName"})
    private String productName;              // String类型，商品名称

    @SerializedName("netContent")
    private String netContent;                                   // 规格

    @SerializedName("price")
    private double price;                 // Double类型，商品单价

    @SerializedName("quantity")
    private int quantity;               // int类型，商品数量

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public List<Dimension> getDimensions() {
        return dimensions;
    }

    public int getIsGroupBuyItem() {
        return isGroupBuyItem;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getProductName() {
        // Trims in place and stores the result, so later reads see the trimmed name; null stays
        // null.
        productName = productName != null ? productName.trim() : null;
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Exposes the numeric SKU id as text, so an absent id reads as "0".
     */
    public String getSkuId() {
        return String.valueOf(skuId);
    }

    public int getStatus() {
        return status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Uses the first dimension's value when dimensions is non-empty; otherwise it joins unit with
     * the bracketed net content, e.g. unit "box" and netContent "5kg" give "box(5kg)".
     */
    public String getFullName() {
        return CollectionUtils.isNotEmpty(dimensions) ? dimensions.get(0).getValue() : unit + getNetContentText();
    }

    public String getNetContent() {
        return netContent;
    }

    /**
     * Null or empty netContent gives "", so getFullName then shows the unit alone.
     */
    public String getNetContentText() {
        return TextUtils.isEmpty(netContent) ? "" : String.format("(%s)", netContent);
    }
}
