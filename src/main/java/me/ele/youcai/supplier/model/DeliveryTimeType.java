/*
 * Pairs a delivery time slot id with its display name. Equality and hashing use only id, so two
 * instances with the same id but different names are equal.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryTimeType implements Serializable {

    @SerializedName("id") private int id;
    @SerializedName("name") private String name;

    public DeliveryTimeType(int id, String name) {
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
        return o instanceof DeliveryTimeType && id == ((DeliveryTimeType) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
