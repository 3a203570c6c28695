/*
 * Adapts an UpgradeCallback to UpgradeListener. Progress and error pass straight through, while
 * success and cancel are mapped onto onDownloaded and onNoNewVersion; a null callback makes every
 * event a no-op.
 */
package me.ele.upgrademanager.delegate;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeCallback;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.listener.UpgradeListener;

public class UpgradeListenerDelegate implements UpgradeListener {

    private UpgradeCallback listener;

    public UpgradeListenerDelegate(UpgradeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onSuccess(DownloadedApk apk) {
        if (listener != null) {
            listener.onDownloaded(apk);
        }
    }

    /**
     * Cancellation reaches the callback as onNoNewVersion, not as a separate cancel event.
     */
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onNoNewVersion();
        }
    }

    @Override
    public void onError(UpgradeError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
