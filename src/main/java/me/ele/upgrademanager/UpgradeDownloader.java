/*
 * Wraps DownloadManager2 to fetch an APK and hand it to an UpgradeListener as a DownloadedApk.
 * download first validates the URL, md5 and listener, then reports DOWNLOAD. It then starts a
 * request whose file is verified with an Md5Checker against the expected md5, and each download
 * callback is passed on to the listener. getCachedApk re-verifies a previously downloaded file
 * before returning it.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.ele.net.HttpClients;
import me.ele.upgrademanager.download.DownloadCallback;
import me.ele.upgrademanager.download.DownloadHandle;
import me.ele.upgrademanager.download.DownloadManager2;
import me.ele.upgrademanager.download.verify.Md5Checker;
import me.ele.upgrademanager.listener.UpgradeListener;
import me.ele.upgrademanager.report.ReportSender;
import me.ele.upgrademanager.report.Status;

class UpgradeDownloader {

  private DownloadManager2 downloader;

  public UpgradeDownloader(Context applicationContext) {
    this.downloader = DownloadManager2.getInstance(applicationContext);
  }

  public DownloadHandle download(boolean useMobileNetwork, String url, final String md5, final UpgradeListener listener) {
    DownloadHandle handle;

    // Invalid arguments never start a download. The caller gets the NOOP handle, and the listener,
    // if present, gets an error.
    if (!checkArguments(url, md5, listener)) {
      handle = DownloadHandle.NOOP;
    } else {
      ReportSender.report(Status.DOWNLOAD);
      handle = downloader.newRequest(url, HttpClients.createClient())
          .setMainThread(true)
          .setCode(md5)
          .setVerifyHandler(new Md5Checker("md5"))
          .setUseInternal(true)
          .start(new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
              listener.onProgress(progress);
            }

            @Override
            public void onCancel() {
              listener.onCancel();
            }

            @Override
            public void onError(Throwable e) {
              listener.onError(UpgradeError.downloadErrorOf(e));
            }

            @Override
            public void onSuccess(File apk) {
              // The listener receives the file before DOWNLOADED is reported.
              listener.onSuccess(new DownloadedApk(apk, md5));
              ReportSender.report(Status.DOWNLOADED);
            }
          });
    }

    return handle;
  }

  private boolean checkArguments(String url, String md5, UpgradeListener listener) {
    // A null or empty url or md5, or a null listener, fails the check. For example, url "" with a
    // valid md5 returns false.
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) && listener != null) {
      return true;
    }

    if (listener != null) {
      UpgradeUtils.newMainThreadProxy(UpgradeListener.class, listener)
          .onError(UpgradeError.downloadErrorOf(new IllegalArgumentException("url or md5 is illegal")));
    }

    return false;
  }

  public void cancel() {
    downloader.cancel();
  }

  public DownloadedApk getCachedApk() {
    File cacheApk = downloader.getDownloadedFile();
    String cacheMd5 = downloader.getDownloadedMd5();
    if (cacheApk != null) {
      Md5Checker verifier = new Md5Checker("md5");
      // A cached file whose md5 no longer matches is not returned. Instead, cancel() is called on
      // the downloader and the result is null.
      if (verifier.verify(cacheApk, cacheMd5)) {
        return new DownloadedApk(cacheApk, cacheMd5);
      } else {
        cancel();
      }
    }

    return null;
  }

  public boolean isDownloading() {
    return downloader.isDownloading();
  }

}
