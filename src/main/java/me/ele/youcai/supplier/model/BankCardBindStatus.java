/*
 * Wraps a bank card binding status code from JSON; isBound treats only code 1 as bound.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankCardBindStatus implements Serializable {

    @SerializedName("status") private int status;

    public int getStatus() {
        return status;
    }

    public boolean isBound() {
        return getStatus() == 1;
    }

}
