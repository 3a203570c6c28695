/*
 * Debug-only logging through the Logger library, tagged with the simple class name of the caller
 * found on the stack or with an explicit tag. Every message is dropped unless AppUtils.isDebug is
 * true and disable has not been called.
 */
package me.ele.youcai.common.utils;

import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;

/**
 * log工具类。
 */
public class LogUtils {

    public static final String TAG = "youcai";

    private static boolean enabled = true;

    static {
        // Runs at class load, so Logger is set up before any message is written.
        Logger.init(TAG);
    }

    public static void disable() {
        // There is no way to enable again once disabled.
        enabled = false;
    }

    public static void info(String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(getCallerClassName()).i(msg);
        }
    }

    public static void debug(String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(getCallerClassName()).d(msg);
        }
    }

    public static void warn(String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(getCallerClassName()).w(msg);
        }
    }

    public static void error(String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(getCallerClassName()).e(msg);
        }
    }

    public static void json2(String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(getCallerClassName()).json(msg);
        }
    }

    public static void json3(String tag, String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(tag).json(msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (AppUtils.isDebug() && enabled) {
            Logger.t(tag).d(msg);
        }
    }

    @NonNull
    private static String getCallerClassName() {
        // Finds the first frame after the run of LogUtils frames; e.g. Thread frames,
        // LogUtils.getCallerClassName, LogUtils.info, then MainActivity.onCreate gives
        // "MainActivity".
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;
        boolean isTargetClass = false;
        for (StackTraceElement element : sts) {
            boolean isLogClass = element.getClassName().equals(LogUtils.class.getName());
            if (isTargetClass && !isLogClass) {
                caller = element;
                break;
            }
            isTargetClass = isLogClass;
        }
        String className = "";
        if (caller != null) {
            String fullClassName = caller.getClassName();
            // Keeps the text after the last dot, so a nested class gives "Outer$Inner"; no caller
            // found gives "".
            int index = fullClassName.lastIndexOf('.');
            className = fullClassName.substring(index + 1);
        }
        return className;
    }
}
