/*
 * No-op implementation of every AppVersionListener method, so subclasses override only the events
 * they need; because it is abstract it must be subclassed, even if only anonymously.
 */
package me.ele.upgrademanager.listener;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public abstract class AppVersionListenerAdapter implements AppVersionListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onVersionInfo(AppVersionInfo info) {
    }

    @Override
    public void onSuccess(DownloadedApk apk) {
    }

    @Override
    public void onError(UpgradeError error) {
    }
}
