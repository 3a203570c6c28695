/*
 * Gson-mapped response envelope holding a code, a message read from "msg" and a generic data
 * payload, exposed through read-only getters.
 */
package me.ele.youcai.common.utils.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    protected @SerializedName("data")
    T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

}
