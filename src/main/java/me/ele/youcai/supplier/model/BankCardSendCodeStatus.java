/*
 * Wraps the status code of a verification-code send request; isCodeSent treats only code 0 as
 * sent.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankCardSendCodeStatus implements Serializable {

    @SerializedName("status") private int status;

    public int getStatus() {
        return status;
    }

    public boolean isCodeSent() {
        return getStatus() == 0;
    }

}
