/*
 * Reports the app's process state from ActivityManager.getRunningAppProcesses: whether this is the
 * main process, whether the app is in the background, and whether it has activities. A missing
 * process list or matching entry throws AppProcessInfoException instead of returning a default, so
 * callers must handle it. getRunningAppProcessInfo finds the entry by package name, and the
 * background, foreground and activity checks build on it.
 */
package me.ele.youcai.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 进程状态工具类。
 */
public class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * 判断当前进程是否主进程。
     */
    public static boolean isMainProcess(Context context) throws AppProcessInfoException {
        String packageName = context.getPackageName();
        // Example: in a process named "<package>:push" the names differ and this returns false.
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    public static String getProcessName(Context context) throws AppProcessInfoException {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A null or empty list throws rather than returning null.
        if (CollectionUtils.isEmpty(processInfos)) {
            throw new AppProcessInfoException();
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matching by pid picks the process running this code.
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        throw new AppProcessInfoException();
    }

    public static synchronized boolean isAppInBackground(Context context) throws AppProcessInfoException {
        ActivityManager.RunningAppProcessInfo appProcessInfo = getRunningAppProcessInfo(context);
        // True only when importance is neither FOREGROUND nor VISIBLE, so a VISIBLE process is not
        // in background.
        boolean isBackgroundRunning = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        boolean uncheckActivityResume = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        return isBackgroundRunning && uncheckActivityResume;
    }

    public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(Context context) throws AppProcessInfoException {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        if (CollectionUtils.isEmpty(appProcess)) {
            throw new AppProcessInfoException();
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : appProcess) {
            // Matches by name, so it returns the main process entry even when called from another
            // process.
            if (process.processName.equals(packageName)) {
                return process;
            }

        }
        throw new AppProcessInfoException();
    }

    public static boolean isAppInForeground(Context context) throws AppProcessInfoException {
        return !isAppInBackground(context);
    }

    /**
     * 判断是否有可见Activity。
     */
    public static boolean hasActivities(Context context) throws IllegalAccessException, NoSuchFieldException, AppProcessInfoException {
        ActivityManager.RunningAppProcessInfo appProcessInfo = getRunningAppProcessInfo(context);
        // The flags field and FLAG_HAS_ACTIVITIES constant are read by reflection, with reflection
        // errors passed to the caller; the result is true when they share a set bit.
        Field flags = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("flags");
        Field hasActivities = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("FLAG_HAS_ACTIVITIES");
        Object flagValues = flags.get(appProcessInfo);
        Object hasActivitiesValue = hasActivities.get(appProcessInfo);
        return flagValues != null && (((Integer) flagValues) & ((Integer) hasActivitiesValue)) != 0;
    }

    public static class AppProcessInfoException extends Exception {

        /**
         * Package-private, so only this package can create it.
         */
        AppProcessInfoException() {
            super("cant not get app progress info");
        }
    }


}
