package me.ele.config;

import android.util.Log;

/**
 * Debug log of the config SDK; silent unless debug is set.
 */
class ConfigLog {

    static boolean debug = false;

    static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    static void log(String tag, String msg, Throwable e) {
        if (debug) {
            Log.d(tag, msg, e);
        }
    }
}
