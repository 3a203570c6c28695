/*
 * Opens a named SharedPreferences file through the given context and mode; a null context throws.
 */
package me.ele.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
