/*
 * Mutable set of three prices (selling, market and cost), mapped by Gson to keys of the same names
 * and kept as doubles, so a key absent from the JSON leaves its price at 0.0.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkuPrice implements Serializable {

    @SerializedName("price")
    private double price;

    @SerializedName("marketPrice")
    private double marketPrice;

    @SerializedName("costPrice")
    private double costPrice;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }
}
