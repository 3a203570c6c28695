/*
 * Holds one step of an order's cancellation progress: a message and its created_at number. Order
 * exposes a list of these steps.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelProgress implements Serializable {

    @SerializedName("message") private String message;
    @SerializedName("created_at") private long createdAt;

    public String getMessage() {
        return message;
    }

    public long getCreatedAt() {
        return createdAt;
    }

}
