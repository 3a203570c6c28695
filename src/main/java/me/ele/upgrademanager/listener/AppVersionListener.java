/*
 * Callback for a version check: start, the retrieved version info, a downloaded apk, or an error.
 */
package me.ele.upgrademanager.listener;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public interface AppVersionListener {
    void onStart();

    void onVersionInfo(AppVersionInfo appVersionInfo);

    void onSuccess(DownloadedApk apk);

    void onError(UpgradeError error);
}
