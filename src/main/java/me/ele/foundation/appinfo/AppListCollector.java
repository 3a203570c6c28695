/*
 * Lists installed packages through the PackageManager of the context read from AppInfo and turns
 * each into an AppItem, while getAppInfoMap wraps that list under the single key app_list.
 */
package me.ele.foundation.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.foundation.AppInfo;

public class AppListCollector {

    public static Map<String, Object> getAppInfoMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_list", getInstalledApps());
        return map;
    }

    public static List<AppItem> getInstalledApps() {

        List<AppItem> apps = new ArrayList<>();
        // If anything in the loop throws, the catch below keeps the apps added so far and returns
        // them, so the result can be partial but is never null.
        try {

            Context context = AppInfo.getContext();
            // With no context the method returns an empty list instead of failing.
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                // Flag 0 requests plain PackageInfo, and the display name is then loaded from each
                // application's label.
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
                for (PackageInfo info : packageInfos) {
                    AppItem app = new AppItem();
                    app.packageName = info.packageName;
                    app.version = info.versionName;
                    app.name = info.applicationInfo.loadLabel(packageManager).toString();
                    apps.add(app);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apps;
    }
}
