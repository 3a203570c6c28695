/*
 * Empty implementations of all four UpgradeListener methods, so a subclass overrides only the
 * events it uses.
 */
package me.ele.upgrademanager.listener;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public abstract class UpgradeListenerAdapter implements UpgradeListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(UpgradeError error) {
    }

    @Override
    public void onSuccess(DownloadedApk apk) {
    }
}
