package me.ele.youcai.supplier.base;

import android.app.Activity;
import android.content.Context;

import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.supplier.BuildConfig;
import me.ele.youcai.supplier.model.ServiceAgreement;
import me.ele.youcai.supplier.utils.http.ApiRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.ShopConfigApi;

import retrofit2.Response;

/**
 * App-wide values: the application context, the user agent tag and the service agreement URL.
 */
public class AppEnvironment {

    /**
     * The build type this app was built as, e.g. "release".
     */
    public static String environment = BuildConfig.BUILD_TYPE;

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private String serviceAgreement;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * The application context; set once the application has been created.
     */
    public Context getContext() {
        return BaseApplication2.instance;
    }

    /**
     * Tag added to the common user agent for API calls and web pages: " <app id>/<version name>".
     */
    public String getUserAgent() {
        return " " + BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME;
    }

    /**
     * The agreement URL from the last fetchServiceAgreement, or null before one succeeded.
     */
    public String getServiceAgreement() {
        return serviceAgreement;
    }

    /**
     * Loads the service agreement URL from the shop config.
     */
    public static void fetchServiceAgreement(Activity activity) {
        ApiRestAdapter.createService(ShopConfigApi.class).getH5Url(new HttpCallback<ServiceAgreement>(activity) {
            @Override
            public void onSuccess(ServiceAgreement data, Response response, int code, String msg) {
                INSTANCE.serviceAgreement = data.getServiceAgreement();
            }
        });
    }
}
