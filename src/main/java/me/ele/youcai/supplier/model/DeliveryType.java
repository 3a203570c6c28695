/*
 * Pairs a delivery type id with its display name, and equality uses only id. Order.isSelfDelivery
 * treats id 0 as self delivery.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryType implements Serializable {

    @SerializedName("id") private int id;
    @SerializedName("name") private String name;

    public DeliveryType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeliveryType && id == ((DeliveryType) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
