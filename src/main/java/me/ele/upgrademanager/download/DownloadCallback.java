/*
 * Receives the events of one download: cancel, percent progress, the finished file, or a failure.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public interface DownloadCallback {

    void onCancel();

    void onProgress(int progress);

    void onSuccess(File apkFile);

    void onError(Throwable e);
}
