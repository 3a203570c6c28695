/*
 * Gson-mapped withdrawal record holding only an integer status, which can be read and overwritten
 * locally.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提现Entity
 */
public class WithDraw implements Serializable {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
