/*
 * Models an address: Gson reads its title, full text, location and short form from JSON, and
 * callers set its selection and contact fields. The constructors fill different subsets, so
 * location, address and shortAddress can be null depending on which constructor built the object.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {

    @SerializedName("title") private String title;

    @SerializedName("address") private String address;

    @SerializedName("location") private Location location;

    @SerializedName("short_address") private String shortAddress;

    private boolean checked; // 标识是否已选中
    private String contactName; // 联系人姓名
    private String contactPhone; // 联系人电话

    public Address() {
    }

    public Address(String title) {
        this.title = title;
    }

    public Address(String title, String address, Location location, String shortAddress) {
        this.title = title;
        this.address = address;
        this.location = location;
        this.shortAddress = shortAddress;
    }

    public Address(String title, String address, double lat, double lng, String shortAddress) {
        // The two coordinates go into a new Location in lat, lng order.
        this.location = new Location(lat, lng);
        this.title = title;
        this.address = address;
        this.shortAddress = shortAddress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null unless a constructor set it or the parsed JSON held a location.
     */
    public Location getLocation() {
        return location;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

}
