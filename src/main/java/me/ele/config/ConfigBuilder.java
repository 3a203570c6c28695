/*
 * Collects app settings through chained setters and hands them back through getters, starting from
 * create(), which keeps only the application context. Credentials, user and device ids, the debug
 * flag and the endpoint are plain fields. getEndPoint falls back to PRODUCTION on first read, and
 * getHttpClient builds one OkHttpClient lazily and then reuses it. Static helpers read device
 * properties from Build and reduce header values to printable ASCII.
 */
package me.ele.config;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

import me.ele.config.ssl.SslUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class ConfigBuilder {

    private Context appContext;
    private String appKey;
    private String appSecret;
    private boolean debugMode;
    private EndPoint endPoint;
    private String userId;
    private String deviceId;
    private OkHttpClient httpClient;

    private ConfigBuilder(Context context) {
        if (context == null) {
            throw new RuntimeException("Context must not be null");
        }
        // Keeps the application context, not the one passed in, so the builder does not hold a
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    public ConfigBuilder setAppCredentials(@NonNull String appKey, @NonNull String appSecret) {
        try {
            // The key must parse as a long. "12345" passes, while "abc", null or a value beyond
            // the long range is rethrown as NumberFormatException("appKey is invalid").
            Long.parseLong(appKey);
        } catch (Exception e) {
            throw new NumberFormatException("appKey is invalid");
        }
        this.appKey = appKey;
        this.appSecret = appSecret;
        return this;
    }

    public static ConfigBuilder create(@NonNull Context context) {
        return new ConfigBuilder(context);
    }

    public ConfigBuilder setUserId(@Nullable String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 设置deviceId
     */
    public ConfigBuilder setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ConfigBuilder setDebug(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public ConfigBuilder setEndPoint(@NonNull EndPoint e) {
        this.endPoint = e;
        return this;
    }

    @NonNull
    public Context getAppContext() {
        return appContext;
    }

    public boolean isDebug() {
        return debugMode;
    }

    @NonNull
    public EndPoint getEndPoint() {
        if (endPoint == null) {
            // The default is stored, so every later read returns PRODUCTION even if setEndPoint is
            // never called.
            endPoint = EndPoint.PRODUCTION;
        }
        return endPoint;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }

    public File getCacheDir2() {
        return appContext.getApplicationContext().getCacheDir();
    }

    @NonNull
    public String getAppSecret() {
        return appSecret;
    }

    @NonNull
    String getUserAgent(String deviceId) {
        // A set user id takes precedence over the passed device id as the agent's id, and the
        // finished agent string is then sanitized for use as a header.
        return sanitizeHeader(UserAgent.buildUserAgent(getAppSecret(), userId != null ? userId : deviceId));
    }

    @NonNull
    OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (isDebug()) {
                // In debug mode the client gets the SslUtils socket factory, trust manager and
                // hostname verifier in place of OkHttp's defaults.
                builder.sslSocketFactory(SslUtils.createTrustAllSocketFactory(), new SslUtils.TrustAllManager())
                        .hostnameVerifier(new SslUtils.TrustAllHostnameVerifier());
            }
            // Responses are cached in an "econfig_cache" directory under the app cache dir, capped
            // at 1024 * 1024 = 1,048,576 bytes.
            builder.cache(new Cache(new File(appContext.getCacheDir(), "econfig_cache"), 1024 * 1024));
            httpClient = builder.build();
        }
        return httpClient;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public static String sanitizeHeader(String header) {
        if (!TextUtils.isEmpty(header)) {
            // Drops every character outside space through tilde, such as a tab or an accented
            // letter. Null or empty input is returned unchanged.
            header = header.replaceAll("[^\\x20-\\x7e]", "");
        }
        return header;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSupportedBrand() {
        String brand = getDeviceBrand().toLowerCase();
        String mSupportedBrand = "huawei|oppo|vivo|xiaomi|samsung|meizu|jinli|leshi|360|yijia|chuizi";
        // Pads the list and the lower-cased brand with pipes so only whole entries match: "Xiaomi"
        // gives "|xiaomi|" and is returned as "xiaomi", while "xiao" matches nothing and yields
        // "other".
        return ("|" + mSupportedBrand + "|").contains("|" + brand + "|") ? brand : "other";
    }
}
