/*
 * Declares one GET endpoint that returns a ServiceAgreement through an HttpCallback.
 */
package me.ele.youcai.supplier.utils.http.api;

import me.ele.youcai.supplier.model.ServiceAgreement;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.GET;

public interface ShopConfigApi {

    @GET("/shopping/config/h5Url")
    void getH5Url(HttpCallback<ServiceAgreement> cb);
}
