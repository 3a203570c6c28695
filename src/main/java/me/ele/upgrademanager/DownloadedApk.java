/*
 * Pairs a downloaded APK file with the md5 it was verified against, and launches the system
 * package installer for that file.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import me.ele.upgrademanager.report.ReportSender;
import me.ele.upgrademanager.report.Status;

/**
 * Represents a downloaded APK {@link File} together with its md5.
 */
@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
public class DownloadedApk {
  private File apk;
  private String md5;

  DownloadedApk(File apk, String md5) {
    this.apk = apk;
    this.md5 = md5;
  }

  DownloadedApk(DownloadedApk downloadedApk) {
    // The copy shares the same File object as the source.
    this(downloadedApk.apk, downloadedApk.md5);
  }

  public File getApk() {
    return apk;
  }

  public String getMd5() {
    return md5;
  }

  @Deprecated
  public void installDefault() {
    install(null);
  }

  public void install(Context context) {
    // INSTALL is reported before the existence check. It is therefore reported even when the file
    // is gone and nothing gets launched.
    ReportSender.report(Status.INSTALL);
    if (apk.exists()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
      // NEW_TASK is needed because the context used may be the application context rather than an
      // Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context = UpgradeUtils.applicationContextOrDefault(context);
      context.startActivity(intent);
    }
  }

  /**
   * 始终返回 true。
   */
  @Deprecated
  public boolean isInstallable() {
    return true;
  }

  @Override
  public String toString() {
    return "DownloadedApk{" +
        "apk=" + apk +
        ", md5='" + md5 + '\'' +
        '}';
  }
}
