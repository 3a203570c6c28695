/*
 * Legacy callbacks for a check-and-download flow: no update, progress, error, and finished APK.
 */
package me.ele.upgrademanager;

@Deprecated
public interface UpgradeCallback {

  void onNoNewVersion();

  void onProgress(int percent);

  void onError(Exception e);

  void onDownloaded(DownloadedApk downloadedApk);
}
