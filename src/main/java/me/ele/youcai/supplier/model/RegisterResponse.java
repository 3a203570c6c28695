/*
 * Gson-mapped registration result that carries only the restaurant id; RESTAURANT_ID_KEY is a
 * string key kept alongside it.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterResponse implements Serializable {

    public final static String RESTAURANT_ID_KEY = "_restaurant_id";

    @SerializedName("restaurant_id")
    private int restaurantId;

    public int getRestaurantId() {
        return restaurantId;
    }
}
