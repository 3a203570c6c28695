/*
 * Persists fetched config strings in one SharedPreferences file, keeping production and test
 * environments apart by a key suffix. App config, its version and the non-test SDK config are
 * returned only while the stored app version equals the running one. After an upgrade they read as
 * null until a fresh fetch saves new values.
 */
package me.ele.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.AppInfo;
import me.ele.util.SharedPreferencesUtils;

public class ConfigStore {
    private static final String APP_CONFIG_KEY = "app_config";
    private static final String CONFIG_VERSION_KEY = "config_version";
    private static final String APP_VERSION_KEY = "app_version";
    private static final String SDK_CONFIG_KEY = "sdk_config";
    private static final String PARAM_SDK_CONFIG_KEY = "param_sdk_config";
    private final SharedPreferences prefs;
    /**
     * Not final: setEnv flips it after construction, which switches every later read and write to
     * the other suffix.
     */
    private boolean testMode;

    public ConfigStore(Context context, boolean testMode) {
        this.prefs = SharedPreferencesUtils.getSharedPreferences(context, "config_manager", Context.MODE_PRIVATE);
        this.testMode = testMode;
    }

    SharedPreferences getPrefs() {
        return prefs;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getConfigVersion() {
        // A missing stored version makes equals false, so this returns null and the request omits
        // configVersion.
        return !AppInfo.getVersionName().equals(getValue(APP_VERSION_KEY)) ? null : getValue(CONFIG_VERSION_KEY);
    }

    public String getAppConfig() {
        return !AppInfo.getVersionName().equals(getValue(APP_VERSION_KEY)) ? null : getValue(APP_CONFIG_KEY);
    }

    public String getSdkConfig(boolean withTestData) {
        // The test-data slot has no version check; the other is read only when the saved app
        // version matches.
        return withTestData ? getValue(SDK_CONFIG_KEY) : !AppInfo.getVersionName().equals(getValue(APP_VERSION_KEY)) ? null : getValue(PARAM_SDK_CONFIG_KEY);
    }

    public void saveSdkConfig(String configValue, boolean withTestData) {
        final String key = withTestData ? SDK_CONFIG_KEY : PARAM_SDK_CONFIG_KEY;
        prefs.edit().putString(buildKey(key), configValue).apply();
    }

    public void saveConfig(String configVersion, String appVersion, String appConfig) {
        prefs.edit().putString(buildKey(CONFIG_VERSION_KEY), configVersion)
                .putString(buildKey(APP_VERSION_KEY), appVersion)
                .putString(buildKey(APP_CONFIG_KEY), appConfig).apply();
    }

    private String getValue(String key) {
        return prefs.getString(buildKey(key), null);
    }

    // Values are kept apart per environment by a key suffix.
    private String buildKey(String key) {
        return key + (testMode ? "_test" : "_prod");
    }
}
