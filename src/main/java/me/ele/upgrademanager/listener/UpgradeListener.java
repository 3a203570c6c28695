/*
 * Callback for an upgrade download: cancel, percent progress, the downloaded apk, or an error.
 */
package me.ele.upgrademanager.listener;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public interface UpgradeListener {
    void onCancel();

    void onProgress(int progress);

    void onSuccess(DownloadedApk apk);

    void onError(UpgradeError error);
}
