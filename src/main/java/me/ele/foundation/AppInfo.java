package me.ele.foundation;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Static facts about the host app. Everything is read from the Application handed over by
 * FoundationInit.init; before that getContext returns null and the getters return empty values.
 */
public final class AppInfo {

    private static volatile Application context;
    private static volatile PackageInfo packageInfo;

    private AppInfo() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Application application) {
        context = application;
        packageInfo = null;
    }

    public static String getPackageName() {
        Context c = context;
        return c != null ? c.getPackageName() : "";
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    // Read once from the package manager and kept, since the installed version can't change while
    // the process runs.
    private static PackageInfo getPackageInfo() {
        Context c = context;
        if (packageInfo == null && c != null) {
            try {
                packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo;
    }
}
