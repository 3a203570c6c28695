/*
 * Gson-mapped response that carries only a single ticket string, read through getTicket.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ticket implements Serializable {

    @SerializedName("ticket")
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
