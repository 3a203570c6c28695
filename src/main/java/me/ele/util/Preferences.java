/*
 * Gives access to one private preferences file, opened through the context held by AppInfo. Each
 * helper quietly does nothing, or returns its default, while no context is there.
 */
package me.ele.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.AppInfo;

/**
 * The foundation's own preferences file, the one DeviceIds keeps its id in.
 */
public final class Preferences {

    private static final String PREFS_NAME = "me.ele.foundation";

    private Preferences() {
    }

    /**
     * Null until AppInfo holds a context.
     */
    public static SharedPreferences get() {
        Context context = AppInfo.getContext();
        // The file is opened again on each call, in MODE_PRIVATE.
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = get();
        // The default comes back both when the key is absent and when there is no context.
        return sp != null ? sp.getString(key, defaultValue) : defaultValue;
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = get();
        if (sp != null) {
            // apply() saves in the background. Without a context, the value is dropped.
            sp.edit().putString(key, value).apply();
        }
    }
}
