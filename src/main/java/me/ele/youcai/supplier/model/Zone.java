/*
 * Gson-mapped delivery zone pairing a numeric zone_id with its zone_name; both are read-only after
 * parsing.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 配送区域
 */
public class Zone implements Serializable {

    @SerializedName("zone_id")
    private int zoneId;

    @SerializedName("zone_name")
    private String zoneName;

    public int getZoneId() {
        return this.zoneId;
    }

    public String getZoneName() {
        return this.zoneName;
    }
}
