/*
 * Posts a JSON description of the app, device and registered SDKs to the environment's endpoint
 * and hands the parsed reply to a callback. Only one request may be in flight at a time. The
 * reply's sdkData goes straight into SdkConfigManager's test-data slot, while the app config, its
 * version and sdkParam are passed to the callback for storing. The callback and the gray-condition
 * provider are set after construction, and fetch dereferences the callback, so setCallback must
 * come before the first reply.
 */
package me.ele.configmanager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.base.Logger2;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.net.HttpClients;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdater {
    private static final String LOG_TAG = "ConfigUpdater";
    private SdkConfigManager sdkConfigManager;
    private ConfigCallback callback;
    private OkHttpClient httpClient;
    private Gson gson;
    /**
     * Guards against overlapping fetches: calls made while a request is pending are dropped
     * without any callback.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private GrayConditionProvider grayConditions;

    interface ConfigCallback {
        void onConfigUpdated(String appVersion, String configVersion, String appConfig, String sdkData);

        void onConfigFailed();
    }

    public ConfigUpdater(SdkConfigManager sdkConfigManager, OkHttpClient httpClient, Gson gson) {
        this.sdkConfigManager = sdkConfigManager;
        this.httpClient = httpClient;
        this.gson = gson;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public void setGrayConditions(GrayConditionProvider grayConditions) {
        this.grayConditions = grayConditions;
    }

    public void fetch(ConfigEnv env, String version) {
        if (requesting.compareAndSet(false, true)) {
            httpClient.newCall(buildRequest(env, version)).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Cleared before the callback runs, so a fetch started from within the
                    // callback is not dropped.
                    requesting.set(false);
                    callback.onConfigFailed();
                    Logger2.log(LOG_TAG, "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    requesting.set(false);
                    if (response != null && response.body() != null) {
                        try {
                            String result = response.body().string();
                            Logger2.log(LOG_TAG, result);
                            JSONObject root = new JSONObject(result);

                            // Success is judged by the code field inside the body, not the HTTP
                            // status; a missing code throws JSONException and ends in
                            // onConfigFailed.
                            if (200 == root.getInt("code")) {
                                sdkConfigManager.setConfig(root.optString("sdkData", null), true);
                                // sdkParam is read from the root rather than from data, and is
                                // null when absent.
                                String sdkParam = root.optString("sdkParam", null);
                                JSONObject dataObject = root.optJSONObject("data");
                                if (dataObject != null) {
                                    callback.onConfigUpdated(
                                            AppInfo.getVersionName(),
                                            dataObject.optString("configVersion", null),
                                            dataObject.optString("configValue", null),
                                            sdkParam);
                                } else {
                                    // A success reply without data still reports success, passing
                                    // nulls, so the stored app config and its version are
                                    // overwritten with nulls.
                                    callback.onConfigUpdated(AppInfo.getVersionName(), null, null, null);
                                }
                                return;
                            }
                        } catch (JSONException | RuntimeException e) {
                            Logger2.log(LOG_TAG, "response error", e);
                        }
                    }
                    // Reached for a null body, a non-200 code or any parse error.
                    callback.onConfigFailed();
                }
            });
        }
    }

    private Request buildRequest(ConfigEnv env, String version) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("appId", AppInfo.getPackageName());
        requestBody.put("platform", "Android");
        requestBody.put("appVersion", AppInfo.getVersionName());
        requestBody.put("buildNo", AppInfo.getVersionCode());
        requestBody.put("deviceId", DeviceInfo.getDeviceId3());
        requestBody.put("osVersion", DeviceInfo.getOsRelease());
        // Passes SdkConfigManager's live read-only view of the parameter map; Gson serializes its
        // current contents.
        requestBody.put("sdkInfo", sdkConfigManager.getParams());

        try {
            // A null or non-numeric version throws NumberFormatException, so the key is left out;
            // for example "7" is sent as 7.
            requestBody.put("configVersion", Integer.parseInt(version));
        } catch (RuntimeException e) {
            // ignored
        }

        if (grayConditions != null) {
            requestBody.put("grayConditions", grayConditions.getGrayConditions());
        }

        Logger2.log(LOG_TAG, gson.toJson(requestBody));

        return new Request.Builder()
                .addHeader("User-Agent", HttpClients.getUserAgent())
                .url(env.getUrl())
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(requestBody)))
                .build();
    }
}
