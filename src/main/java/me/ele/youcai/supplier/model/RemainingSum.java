/*
 * Gson-mapped account money figures for a supplier: total, blocked and available balances, the
 * unpaid amount and the payment days.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账户剩余的金额
 */
public class RemainingSum implements Serializable {
    @SerializedName("balance")
    private double balance;
    /**
     * supplierId is a String here, while Supplier.id and Product.supplierId are ints.
     */
    @SerializedName("supplierId")
    private String supplierId;
    @SerializedName("paymentDays")
    private long paymentDays;
    @SerializedName("noPaymentAccount")
    private double noPaymentAccount;
    @SerializedName("blockBalance")
    private double blockBalance;
    /**
     * The JSON key is spelled "avaliableBalance"; the annotation, not the field name, has to match
     * it.
     */
    @SerializedName("avaliableBalance")
    private double availableBalance;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public long getPaymentDays() {
        return paymentDays;
    }

    public void setPaymentDays(long paymentDays) {
        this.paymentDays = paymentDays;
    }

    public double getNoPaymentAccount() {
        return noPaymentAccount;
    }

    public void setNoPaymentAccount(double noPaymentAccount) {
        this.noPaymentAccount = noPaymentAccount;
    }

    public double getBlockBalance() {
        return blockBalance;
    }

    public void setBlockBalance(double blockBalance) {
        this.blockBalance = blockBalance;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }
}
