/*
 * Optional info logging for the upgrade code, switched off by default.
 */
package me.ele.upgrademanager;

import android.util.Log;

public class UpgradeLogger {

  private static final String TAG = "UpgradeManager";

  private static boolean enabled = false;

  public static void log(String msg, Object... args) {
    if (enabled) {
      // Formats only when args are given, so "50% done" passed without args is logged verbatim.
      Log.i(TAG, msg != null && args.length > 0 ? String.format(msg, args) : msg);
    }
  }

  @SuppressWarnings("unused")
  public void setEnabled(boolean enabled) {
    UpgradeLogger.enabled = enabled;
  }
}
