/*
 * Wraps the upgrade library as a process-wide singleton that checks for a new version and opens
 * UpgradeDialog when one should be shown. checkUpdate differs from checkUpdateSilently only in
 * toasting the no-new-version and failure outcomes. The version info from onVersionInfo is stored
 * so that a later onSuccess for a downloaded package can reuse it.
 */
package me.ele.youcai.ycupgrade;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.UpgradeEnv;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.UpgradeManager;
import me.ele.upgrademanager.listener.AppVersionListener;

public class YcUpgradeManager {

    /**
     * volatile with double-checked locking builds a single instance even under concurrent first
     * calls. Only the first caller's context is kept.
     */
    private static volatile YcUpgradeManager instance;

    private static final String TAG = "YcUpgradeManager";

    private boolean autoCheck = true;
    private boolean manualCheck = false;

    private Context appContext;
    private AppVersionInfo versionInfo;
    private UpgradeEnv env;

    private YcUpgradeManager(Context context) {
        appContext = context.getApplicationContext();
        UpgradeManager.init(appContext);
        env = UpgradeEnv.PRODUCTION;
    }

    public static YcUpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (YcUpgradeManager.class) {
                if (instance == null) {
                    instance = new YcUpgradeManager(context);
                }
            }
        }
        return instance;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void setEnv(UpgradeEnv env) {
        this.env = env;
    }

    public void checkUpdate() {
        manualCheck = true;
        doCheck();
    }

    public void checkUpdateSilently() {
        manualCheck = false;
        doCheck();
    }

    private void doCheck() {
        UpgradeManager.newRequestBuilder()
                .setAutoDownloadOnWifi(autoCheck)
                .setEnv(env)
                .startWithListener(new AppVersionListener() {
                    @Override
                    public void onStart() {
                        // This callback is handled as the no-new-version outcome: it logs, and it
                        // toasts only for manual checks.
                        Log.d(TAG, "Find No NewVersion.");
                        if (manualCheck) {
                            Toast.makeText(appContext,
                                    R.string.no_new_version,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onVersionInfo(AppVersionInfo appVersionInfo) {
                        Log.d(TAG, "onNewVersion: has new version :: "
                                + appVersionInfo.getVersion());

                        versionInfo = appVersionInfo;
                        if (shouldShowUpgradeDialog()) {
                            UpgradeDialog.start(appContext, versionInfo, false);
                        }

                    }

                    @Override
                    public void onSuccess(DownloadedApk downloadedApk) {
                        Log.d(TAG, "Apk Has Already download.");
                        // Opens the dialog with the stored info and the downloaded flag set, so no
                        // progress bar appears. UpgradeDialog's static guard drops the call if a
                        // dialog is already open.
                        UpgradeDialog.start(appContext, versionInfo, true);
                    }

                    @Override
                    public void onError(UpgradeError upgradeError) {
                        Log.d(TAG, "Check Failure :: " + upgradeError);
                        if (manualCheck) {
                            Toast.makeText(appContext,
                                    R.string.check_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    private boolean shouldShowUpgradeDialog() {
        // autoCheck also turns on auto-download over Wi-Fi. With it on, on Wi-Fi and during a
        // silent check, this returns false and the prompt waits for onSuccess. Any manual check,
        // no Wi-Fi, or autoCheck off returns true.
        return !autoCheck || !NetworkUtils.isWifi(appContext) || manualCheck;
    }
}
