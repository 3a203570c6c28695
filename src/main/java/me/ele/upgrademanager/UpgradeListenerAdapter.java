package me.ele.upgrademanager;

/**
 * A convenient implementation of {@link UpgradeCallback} with all those callbacks empty implemented.
 */
@Deprecated
public class UpgradeListenerAdapter implements UpgradeCallback {
    /**
     * Empty bodies let subclasses override only the callbacks they need.
     */
    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onDownloaded(DownloadedApk downloadedApk) {

    }

    @Override
    public void onNoNewVersion() {

    }

    @Override
    public void onError(Exception e) {

    }
}
