/*
 * Latitude and longitude pair, written by Gson under keys lat and lng; it has no getters, so only
 * serialization reads it.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {

    @SerializedName("lat") private double lat;

    @SerializedName("lng") private double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
