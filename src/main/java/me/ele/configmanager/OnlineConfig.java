/*
 * Wraps a possibly null JSON object and reads typed values from it, returning the caller's default
 * whenever the object is null or the key is missing or can't be converted.
 */
package me.ele.configmanager;

import org.json.JSONObject;

public class OnlineConfig {
    /**
     * Shared instance holding no JSON, so every getter returns its default.
     */
    public static final OnlineConfig EMPTY = new OnlineConfig(null);

    JSONObject json;

    OnlineConfig(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getString(String name, String defaultValue) {
        return json != null ? json.optString(name, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return json != null ? json.optBoolean(name, defaultValue) : defaultValue;
    }

    public int getInt(String name, int defaultValue) {
        return json != null ? json.optInt(name, defaultValue) : defaultValue;
    }

    public long getLong(String name, long defaultValue) {
        return json != null ? json.optLong(name, defaultValue) : defaultValue;
    }

    public double getDouble(String name, double defaultValue) {
        return json != null ? json.optDouble(name, defaultValue) : defaultValue;
    }

    public OnlineConfig getObject(String name) {
        // A missing or non-object key gives a new wrapper around null, which acts like EMPTY but
        // is a different instance.
        return json != null ? new OnlineConfig(json.optJSONObject(name)) : EMPTY;
    }

    @Override
    public String toString() {
        return "OnlineConfig{" +
                "jsonObject=" + json +
                '}';
    }
}
