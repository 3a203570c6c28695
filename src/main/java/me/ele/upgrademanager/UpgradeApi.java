/*
 * Deprecated static facade that forwards each call to UpgradeManager while keeping the legacy
 * callback types. download wraps the returned handle in an UpgradeTaskWrapper, and getSdkVersion
 * returns a fixed 0.
 */
package me.ele.upgrademanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import me.ele.upgrademanager.download.DownloadHandle;
import me.ele.upgrademanager.listener.AppVersionListener;

@Deprecated
public class UpgradeApi {
  public static int getSdkVersion() {
    return 0;
  }

  public static void setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
    UpgradeManager.setAutoDownloadOnWifi(autoDownloadOnWifi);
  }

  public static void setEnv(@NonNull UpgradeEnv env) {
    UpgradeManager.setEnv(env);
  }

  @Deprecated
  public static DownloadedApk getCachedApk() {
    return UpgradeManager.getCachedApk();
  }

  public static DownloadHandle check(@Nullable LegacyUpgradeCallback callback) {
    // UpgradeManager adapts the legacy callback into an AppVersionListener delegate before the
    // check is enqueued.
    return UpgradeManager.check(callback);
  }

  public static DownloadHandle checkWithParams(@Nullable Map<String,?> params, @Nullable LegacyUpgradeCallback callback) {
    return UpgradeManager.checkWithParams(params, callback);
  }

  public static boolean isDownloading() {
    return UpgradeManager.isDownloading();
  }

  public static UpgradeTaskWrapper download(@NonNull AppVersionInfo versionInfo, @Nullable UpgradeCallback callback) {
    // Downloads started here always allow the mobile network, because UpgradeManager.download
    // passes true.
    return new UpgradeTaskWrapper(UpgradeManager.download(versionInfo, callback));
  }

  @Deprecated
  public interface LegacyUpgradeCallback extends AppVersionListener {
  }
}
