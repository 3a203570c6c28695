/*
 * Gson-filled, serializable snapshot of a bank card's binding state: a status code plus bank, card
 * number and account name, readable only through getters.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankCardStatus implements Serializable {

    /**
     * 0 unbound, 1 approving, 2 bound, 3 failed.
     */
    @SerializedName("status") private int status;

    @SerializedName("bankName") private String bankName;

    /**
     * Read from the JSON key bankCard, not cardNumber.
     */
    @SerializedName("bankCard") private String cardNumber;

    @SerializedName("accountName") private String accountName;

    public int getStatus() {
        return status;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAccountName() {
        return accountName;
    }
}
