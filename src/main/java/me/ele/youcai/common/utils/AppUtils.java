/*
 * Android helpers for app-level facts and actions: version and metadata lookups, foreground and
 * process state, a User-Agent string, launch timestamps kept in PrefsUtils, and intents to
 * uninstall, share or open the app store. Most methods take a Context and keep no state;
 * getUserAgent alone needs the context stored by init, which must run first. Build flags come by
 * reflection from the running package's BuildConfig class, with only DEBUG cached. Lookup failures
 * are printed and replaced by defaults such as 1, "0.0.0", null or "".
 */
package me.ele.youcai.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.List;

import me.ele.foundation.DeviceInfo;

/**
 * app工具类。
 */
public class AppUtils {

    /**
     * Preference keys written by recordAppStart and read by the getters below.
     */
    public static final String KEY_APP_START_TIME = "SP_KEY_APPSTARTTIME";
    public static final String KEY_APP_INSTALL_TIME = "SP_KEY_APPINSTALLTIME";
    public static final String KEY_APP_VERSION_START_TIME = "SP_KEY_APPVERSIONSTARTTIME";
    public static final String KEY_APP_VERSION_CODE = "SP_KEY_APPVERSIONCODE";

    private static Context appContext;

    /**
     * Cached DEBUG value; null means isDebug has not looked it up yet, and a failed lookup stores
     * false.
     */
    private static Boolean debugFlag;

    /**
     * Read and written only through isEnabled and setEnabled.
     */
    private static boolean enabled = true;

    private AppUtils() {
    }

    public static void init(Context context) {
        // Storing the application context rather than the caller's avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static String getUserAgent(String useAgent) {
        StringBuilder sb = new StringBuilder();
        // appContext is null until init runs. The result reads "YouCaiApp/<package>
        // AppVersion/<code> Platform/ANDROID ID/<device id><extra> Channel/<channel> ", with the
        // caller's extra text appended without a leading space.
        sb.append("YouCaiApp/").append(appContext.getPackageName()).append(" ");
        sb.append("AppVersion/").append(getVersionCode(appContext));
        sb.append(" Platform/ANDROID");
        sb.append(" ID/" + DeviceInfo.getDeviceId3());
        if (StringUtils.isNotEmpty(useAgent)) {
            sb.append(useAgent);
        }
        sb.append(" Channel/" + TrackUtils.getChannel(appContext) + " ");
        return sb.toString();
    }

    public static String getVersionName(Context context) {
        // Kept only if the package lookup throws.
        String versionName = "0.0.0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static Bundle getMetaData(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays null when the lookup fails or the manifest declares no meta-data.
        Bundle metaData = null;
        try {
            ApplicationInfo ai =
                pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1 when the lookup throws.
        int versionCode = 1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前顶部activity名。
     */
    public static synchronized Class<? extends Activity> getTopActivityClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; an empty list makes get(0) throw. A class name that
        // cannot be loaded is printed and null returned, and the unchecked cast does not verify
        // the class is an Activity.
        List<RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        ComponentName cn = taskInfos.get(0).topActivity;
        Class<?> cls = null;
        try {
            cls = Class.forName(cn.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Class<? extends Activity>) cls;
    }

    /**
     * 应用进程不在前台且不可见，或处于锁屏状态时返回true。
     */
    public static synchronized boolean isAppBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // With no ActivityManager the app is treated as foreground.
        if (activityManager == null) {
            return false;
        }
        // Only the process named exactly after the package is checked. Example: importance VISIBLE
        // with the screen unlocked gives false, while the keyguard restricting input gives true at
        // any importance. No matching process gives false.
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                boolean isBackgroundRunning =
                    info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean uncheckActivityResume = km.inKeyguardRestrictedInputMode();
                return isBackgroundRunning || uncheckActivityResume;
            }
        }
        return false;
    }

    public static synchronized boolean isAppForeground(Context context) {
        // Plain negation, so a missing process or ActivityManager reads as foreground.
        return !isAppBackground(context);
    }

    // 记录打开应用的各时间戳
    public static void recordAppStart(Context context) {
        // One timestamp serves all three keys so they agree on this launch.
        long appStartTime = System.currentTimeMillis();

        PrefsUtils.putLong(KEY_APP_START_TIME, appStartTime);

        long appInstallTime = getAppInstallTime(context);
        // -1 means nothing stored yet, so the install time is written once and kept afterwards.
        if (appInstallTime == -1) {
            PrefsUtils.putLong(KEY_APP_INSTALL_TIME, appStartTime);
        }

        long appVersionStartTime = getAppVersionStartTime(context);
        // Reset when unset or when the stored code differs, e.g. stored 5 and current 6 restarts
        // the version clock and stores 6; a downgrade also resets it.
        if (appVersionStartTime == -1 || getVersionCode(context) != PrefsUtils.getInt(KEY_APP_VERSION_CODE, -1)) {
            PrefsUtils.putLong(KEY_APP_VERSION_START_TIME, appStartTime);
            PrefsUtils.putInt(KEY_APP_VERSION_CODE, getVersionCode(context));
        }
    }

    public static long getAppStartTime(Context context) {
        // Each getter returns -1 until recordAppStart has stored its value; the context argument
        // is not read.
        return PrefsUtils.getLong(KEY_APP_START_TIME, -1);
    }

    public static long getAppInstallTime(Context context) {
        return PrefsUtils.getLong(KEY_APP_INSTALL_TIME, -1);
    }

    public static long getAppVersionStartTime(Context context) {
        return PrefsUtils.getLong(KEY_APP_VERSION_START_TIME, -1);
    }

    /**
     * 卸载app
     */
    public static void uninstallApp(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

        context.startActivity(uninstallIntent);
    }

    /**
     * 分享文本
     *
     * @param dialogTitle 分享对话弹打的title
     * @param subject     分享的主题
     * @param text        分享的内容
     */
    public static void shareText(Context context, String dialogTitle, String subject,
                                 String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser lets the user pick the target app; a failure such as no handler is
            // printed and ignored.
            context.startActivity(Intent.createChooser(intent, dialogTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用商店
     */
    public static void openMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed when the context is not an Activity; if no app handles market:
            // URIs, the exception is printed and nothing opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        // 查找当前pid对应的进程
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Matches by pid, so it names whichever process runs this code; null if none matches.
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }


    public static boolean isDebug() {
        // The reflective lookup runs once; later calls return the cached value.
        if (debugFlag == null) {
            try {

                // The package name from the hidden ActivityThread.currentPackageName locates
                // BuildConfig, so a BuildConfig in another Java package is not found and false is
                // cached.
                String currentPackageName = (String) Class.forName("android.app.ActivityThread")
                    .getMethod("currentPackageName")
                    .invoke(null);
                Class clazz = Class.forName(currentPackageName + ".BuildConfig");
                Field field = clazz.getField("DEBUG");
                field.setAccessible(true);
                debugFlag = field.getBoolean(null);
            } catch (Throwable t) {
                debugFlag = false;
            }
        }
        return debugFlag;
    }

    public static String getBuildType() {
        // Same lookup as isDebug but uncached, returning "" on any failure; getBuildTime and
        // getCommitHash repeat this for their fields.
        String type = "";
        try {

            String currentPackageName = (String) Class.forName("android.app.ActivityThread")
                .getMethod("currentPackageName")
                .invoke(null);
            Class clazz = Class.forName(currentPackageName + ".BuildConfig");
            Field field = clazz.getField("BUILD_TYPE");
            field.setAccessible(true);
            type = (String) field.get(null);
        } catch (Throwable t) {
        }
        return type;
    }


    public static String getBuildTime() {
        String buildTime = "";
        try {

            String currentPackageName = (String) Class.forName("android.app.ActivityThread")
                .getMethod("currentPackageName")
                .invoke(null);
            Class clazz = Class.forName(currentPackageName + ".BuildConfig");
            Field field = clazz.getField("BUILD_TIME");
            field.setAccessible(true);
            buildTime = (String) field.get(null);
        } catch (Throwable t) {
        }
        return buildTime;
    }

    public static String getCommitHash() {
        String commitHash = "";
        try {

            String currentPackageName = (String) Class.forName("android.app.ActivityThread")
                .getMethod("currentPackageName")
                .invoke(null);
            Class clazz = Class.forName(currentPackageName + ".BuildConfig");
            Field field = clazz.getField("COMMIT_HASH");
            field.setAccessible(true);
            commitHash = (String) field.get(null);
        } catch (Throwable t) {
        }
        return commitHash;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
