package me.ele.upgrademanager.download;

import java.io.File;

public interface DownloadCallback {

    void onStart();

    void onProgress(int progress);

    void onSuccess(File apkFile);

    void onError(Throwable e);
}
