/*
 * Gson-mapped holder pairing one product (JSON field "productDto") with its SKU list ("skuDtos");
 * it has no setters, so values come from deserialization.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductWithSkus {

    @SerializedName("productDto")
    private Product product;

    @SerializedName("skuDtos")
    private List<Sku> skuDtos;

    public ProductWithSkus() {
    }

    public Product getProduct() {
        return product;
    }

    public List<Sku> getSkuDtos() {
        return skuDtos;
    }
}
