/*
 * Shared base for the app's REST clients, built on ApiConfig. Requests carry the user token and
 * extra device and plugin headers. Responses have their index uuid recorded. The Retrofit builder
 * gets an RxJava call adapter and, when the remote switch is on, a client with the flow-clean
 * interceptor.
 */
package me.ele.youcai.supplier.utils.http;

import android.app.Application;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.ele.config.ConfigFacade;
import me.ele.config.freya.IndexConfig;
import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.flowclean.FlowCleanInterceptor;
import me.ele.youcai.flowclean.FlowCleanManager;
import me.ele.youcai.flowclean.MiddleTierManager;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.biz.user.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public abstract class BaseRestAdapter extends ApiConfig {

    @Inject
    UserManager userManager;

    /**
     * Read from a static at construction time, so BaseApplication2.instance must be set before any
     * adapter is created.
     */
    protected Application application2 = BaseApplication2.instance;

    protected String baseUrl;


    public BaseRestAdapter() {
        // Runs before the subclass constructor and before userManager is injected.
        init(application2);
    }

    @Override
    public Retrofit.Builder customizeRetrofitBuilder(Retrofit.Builder builder) {

        // Remote config switch that defaults to enabled when no value is present.
        boolean flowCleanEnabled = ConfigFacade.getBoolean("me.ele.youcai.supplier", "flow_clean_switch", true);
        if (flowCleanEnabled) {
            // newBuilder copies the current client's settings, so only the interceptor is added on
            // top.
            OkHttpClient.Builder okBuilder = getOkHttpClient().newBuilder().addInterceptor(new FlowCleanInterceptor());
            builder.client(okBuilder.build());
        }

        return builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @Override
    public String getToken() {
        // userManager is set only by the members injector; calls made before injection find it
        // null.
        return userManager.getToken();
    }

    @Override
    public String getAppName() {
        return AppEnvironment.getInstance().getUserAgent();
    }

    @Override
    public String getPathPrefix() {
        return baseUrl;
    }

    @Override
    protected Map<String, String> getExtraHeaders() {
        // A new map is built on every call, so the device id and plugin values are read fresh for
        // each request.
        return new HashMap<String, String>() {{
            put("X-Sopush-Appkey", "YOUR_SOPUSH_APPKEY");
            put("X-Sopush-Appversion", "2.6.9");

            put("x-bx-version", FlowCleanManager.getInstance().getPluginVersion());
            put("x-devid", UTDevice.getUtdid(application2.getApplicationContext()));
            try {
                // If the mini-wua lookup throws, the header is left out and the other headers are
                // still sent.
                put("x-mini-wua", MiddleTierManager.getInstance().getMiniWua());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }};
    }

    @Override
    protected Response onResponse(Response response) {
        // A non-empty X-Freya-Index header updates the stored index uuid before the response is
        // passed on unchanged.
        String indexUuid = response.header("X-Freya-Index");
        if (!TextUtils.isEmpty(indexUuid)) {
            IndexConfig.getInstance().updateUuid(application2.getApplicationContext(), indexUuid);
        }
        return super.onResponse(response);
    }
}
