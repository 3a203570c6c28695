/*
 * Holds an account balance snapshot that Gson reads from JSON. Each field is mapped to its own key
 * and can only be read. Keys missing from the JSON leave their fields at zero. LoginInfo nests
 * this object under accbalance, and Serializable lets it travel inside that object.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccBalance implements Serializable {

    @SerializedName("balance") private double balance;
    @SerializedName("supplierId") private int supplierId;
    @SerializedName("paymentDays") private int paymentDays;
    @SerializedName("buckleRate") private double buckleRate;
    @SerializedName("noPaymentAccount") private double noPaymentAccount;
    @SerializedName("blockBalance") private double blockBalance;

    public double getBlockBalance() {
        return blockBalance;
    }

    public double getBalance() {
        return balance;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public int getPaymentDays() {
        return paymentDays;
    }

    public double getBuckleRate() {
        return buckleRate;
    }

    public double getNoPaymentAccount() {
        return noPaymentAccount;
    }
}
