/*
 * Static entry point to one shared CrystalConfig. The first init creates it, and each later init
 * reloads it with the new builder. The readers, the listener methods and refresh check whether
 * init has run. If it has not, they log an error and return the given default, false, or do
 * nothing. Otherwise they delegate to the instance, which serves values from its cached and
 * fetched configuration.
 */
package me.ele.config;

import android.support.annotation.NonNull;
import android.util.Log;

public class ConfigFacade {
    private static final String TAG = "ElemeConfig";

    /**
     * Volatile, so an instance set by init on one thread is seen by readers on other threads. It
     * stays null until the first init.
     */
    private static volatile CrystalConfig instance;

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * A later call keeps the same object, so registered listeners survive. Its builder is
     * replaced, the cache file is reread and a new fetch is started.
     */
    public static void init(ConfigBuilder initializer) {
        if (instance == null) {
            Log.i(TAG, "init config");
            instance = new CrystalConfig(initializer);
        } else {
            Log.i(TAG, "update config");
            instance.reload(initializer);
        }
    }

    /**
     * Unlike the readers, the three setters do not check for init, so init must run first. The
     * stored ids feed grey rule matching, and the user id also feeds the request user agent.
     */
    public static void setUserId(String userId) {
        instance.setUserId(userId);
    }

    public static void setCityId(String cityId) {
        instance.setCityId(cityId);
    }

    public static void setDeviceId(String deviceId) {
        instance.setDeviceId(deviceId);
    }

    public static CrystalConfig getInstance() {
        return instance;
    }

    public static boolean addListener(OnConfigChangedListener listener) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return false;
        }
        return instance.addListener(listener);
    }

    public static boolean removeListener(OnConfigChangedListener listener) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return false;
        }
        return instance.removeListener(listener);
    }

    /**
     * Each single-default overload passes "", 0 or false to the full form.
     */
    public static String getString(String group, @NonNull String name) {
        return getString(group, name, "");
    }

    /**
     * An empty group is replaced by the builder's app key, so group null and name "x" look up
     * "<appKey>:x".
     */
    public static String getString(String group, @NonNull String name, String defT) {
        String result = defT;
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            result = instance.getString(group, name, defT);
        }
        return result;
    }

    public static int getInt(String group, @NonNull String name) {
        return getInt(group, name, 0);
    }

    public static int getInt(String group, @NonNull String name, int defT) {
        int result = defT;
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            result = instance.getInt(group, name, defT);
        }
        return result;
    }

    public static boolean getBoolean(String group, @NonNull String name) {
        return getBoolean(group, name, false);
    }

    public static boolean getBoolean(String group, @NonNull String name, boolean defT) {
        boolean result = defT;
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            result = instance.getBoolean(group, name, defT);
        }
        return result;
    }

    public static double getDouble(String group, @NonNull String name, double defT) {
        double result = defT;
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            result = instance.getDouble(group, name, defT);
        }
        return result;
    }

    public static double getDouble(String group, @NonNull String name) {
        return getDouble(group, name, 0);
    }

    public static long getLong(String group, @NonNull String name) {
        return getLong(group, name, 0);
    }

    public static long getLong(String group, @NonNull String name, long defT) {
        long result = defT;
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            result = instance.getLong(group, name, defT);
        }
        return result;
    }

    /**
     * Starts an asynchronous fetch and returns at once. Listeners are called later, from the HTTP
     * callback, only if the new data is applied and differs from the cached text.
     */
    public static void refresh() {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            instance.fetchConfig();
        }
    }

    /**
     * Called with no arguments after fetched data is applied and its text differs from the
     * previous cache. It runs on the thread that delivered the HTTP response, while the
     * CrystalConfig lock is held.
     */
    public interface OnConfigChangedListener {
        void onConfigChanged();
    }
}
