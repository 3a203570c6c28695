/*
 * Keeps the SDK parameters sent with each request and two cached SDK config trees, one from
 * ConfigStore's test-data slot and one from its versioned slot, and hands out per-SDK sections of
 * them.
 */
package me.ele.configmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ele.base.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {
    private static final String LOG_TAG = "SdkConfigManager";
    private final ConfigStore configStore;
    /**
     * Not synchronized; getParams exposes a read-only live view of it.
     */
    private final Map<String, String> sdkParams = new HashMap<>();
    private OnlineConfig prodConfig;
    private OnlineConfig testConfig;

    public SdkConfigManager(ConfigStore configStore) {
        this.configStore = configStore;
    }

    public void putParam(String key, String value) {
        sdkParams.put(key, value);
    }

    public void removeParam(String key) {
        sdkParams.remove(key);
    }

    /**
     * Parses the stored tree on first use and caches it. For example, with {"a":{"k":1}} stored,
     * key "a" yields a config whose getInt("k",0) is 1, while an unknown key yields defaults.
     */
    public synchronized OnlineConfig getConfig(String key, boolean withTestData) {
        if (!withTestData) {
            if (prodConfig == null) {
                prodConfig = parseConfig(configStore.getSdkConfig(false));
            }
            return prodConfig.getObject(key);
        } else {
            if (testConfig == null) {
                testConfig = parseConfig(configStore.getSdkConfig(true));
            }
            return testConfig.getObject(key);
        }
    }

    /**
     * Replaces the cache before persisting, so reads see the new tree at once even though the
     * write is applied asynchronously.
     */
    public synchronized void setConfig(String config, boolean withTestData) {
        if (!withTestData) {
            prodConfig = parseConfig(config);
        } else {
            testConfig = parseConfig(config);
        }

        configStore.saveSdkConfig(config, withTestData);
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(sdkParams);
    }

    private static OnlineConfig parseConfig(String json) {
        JSONObject jsonObject = null;
        if (json != null) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                Logger2.log(LOG_TAG, "got malformed json", e);
            }
        }

        return jsonObject != null ? new OnlineConfig(jsonObject) : OnlineConfig.EMPTY;
    }
}
