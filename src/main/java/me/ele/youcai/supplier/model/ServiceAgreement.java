/*
 * Gson-mapped wrapper for the agreement text in the JSON field "serviceAgreement"; the getter
 * returns null when that field is absent.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务协议
 */
public class ServiceAgreement {
    @SerializedName("serviceAgreement")
    private String serviceAgreement;

    public String getServiceAgreement() {
        return serviceAgreement;
    }
}
