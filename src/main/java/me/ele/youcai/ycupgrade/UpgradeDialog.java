/*
 * A dialog-only activity that offers an app upgrade, downloads the package with a progress bar and
 * then opens the system installer. start launches it from any context as a new task, and a static
 * flag keeps a second one from opening while one is alive. onCreate reads the version info and the
 * already-downloaded flag from the intent. It lets a JSON release note override the upgrade type,
 * then builds the prompt. Whether the prompt can be dismissed depends on the upgrade type and, for
 * the Wi-Fi variant, on the current network.
 */
package me.ele.youcai.ycupgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.UpgradeManager;
import me.ele.upgrademanager.listener.UpgradeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeDialog extends Activity {

    private static final String NORMAL = "normal";
    private static final String FORCE = "force";
    private static final String WIFI_FORCE = "wifi_force";
    private static final String TAG = "UpgradeDialog";

    private static final int MAX_PROGRESS = 100;

    /**
     * The flag is static across instances. start sets it and only onDestroy resets it, so a start
     * call while an instance is alive does nothing.
     */
    private static boolean isShowing = false;

    private AppVersionInfo versionInfo;
    private boolean apkDownloaded;
    private String upgradeType;
    private ProgressDialog progressDialog;

    public static void start(Context context, AppVersionInfo versionInfo, boolean isApkDownloaded) {
        if (versionInfo != null && !isShowing) {
            Intent intent = new Intent(context, UpgradeDialog.class);
            intent.putExtra("mAppVersionInfo", versionInfo);
            intent.putExtra("isApkDownloaded", isApkDownloaded);
            // The new-task flag is needed because the caller may pass the application context
            // rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isShowing = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionInfo = (AppVersionInfo) getIntent().getSerializableExtra("mAppVersionInfo");
        apkDownloaded = getIntent().getBooleanExtra("isApkDownloaded", false);
        // The server's type is read first and parseUpgradeType may then replace it. This order
        // must hold before the dialog is built.
        upgradeType = versionInfo.getUpgradeType();
        parseUpgradeType();
        showUpgradeDialog();
    }

    // A release note wrapped in /** */ carries JSON that may override the upgrade type.
    private void parseUpgradeType() {
        List<String> releaseNotes = versionInfo.getReleaseNotesList();
        if (releaseNotes == null) {
            return;
        }
        for (String item : releaseNotes) {
            if (item.startsWith("/**") && item.endsWith("*/")) {
                String jsonStr = TextUtils.replace(item, new String[]{"/**", "*/"},
                        new String[]{"", ""}).toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    // Only the value 2 changes anything, switching the type to wifi_force; other
                    // values keep the server's type. A missing key or malformed JSON is logged and
                    // the loop moves on. Any matching note with 2 forces the switch, whatever the
                    // other notes say.
                    int forceUpgrade = jsonObject.getInt("upgradeType");
                    if (forceUpgrade == 2) {
                        upgradeType = WIFI_FORCE;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, "handleAppVersionInfo:: error json");
                }
            }
        }
    }

    private void showUpgradeDialog() {
        String title = getString(R.string.find_new_version) + versionInfo.getVersion();
        List<String> updatesDescription = versionInfo.getReleaseNotesList();
        // Only the first release note is shown. An absent or empty list gives an empty message.
        String message = updatesDescription == null || updatesDescription.size() <= 0 ? "" :
                updatesDescription.get(0);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startDownload();
                    }
                });
        // A forced upgrade gets no Later button and cannot be cancelled by back or an outside tap,
        // which leaves only Upgrade now.
        if (isForceUpgrade()) {
            alertBuilder.setCancelable(false);
        } else {
            alertBuilder.setNegativeButton(R.string.later_on,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishDelayed();
                        }
                    });
        }
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishDelayed();
            }
        });
        alertDialog.show();
    }

    private boolean isForceUpgrade() {
        boolean forceUpgradeFlag = false;
        // force always blocks dismissal, and wifi_force blocks it only while on Wi-Fi. normal and
        // any unknown type allow it.
        switch (upgradeType) {
            case FORCE:
                forceUpgradeFlag = true;
                break;
            case WIFI_FORCE:
                forceUpgradeFlag = NetworkUtils.isWifi(this);
                break;
            case NORMAL:
            default:
                break;
        }
        return forceUpgradeFlag;
    }

    private void startDownload() {
        showProgressDialog();
        downloadApk(versionInfo);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(MAX_PROGRESS);
        progressDialog.setTitle(getString(R.string.download_process));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot cancel the bar. The listener below runs only when the download callbacks
        // call cancel on error or cancellation, and it then closes the activity.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishDelayed();
            }
        });
        // When the APK is already on disk, the bar is built but not shown. downloadApk is still
        // called, and its callbacks act on the hidden dialog.
        if (!apkDownloaded) {
            progressDialog.show();
        }
    }

    private void downloadApk(AppVersionInfo appVersionInfo) {
        UpgradeManager.downloadWithListener(appVersionInfo, new UpgradeListener() {
            @Override
            public void onProgress(int progress) {
                Log.d(TAG, "onProgressChanged ::" + progress);
                progressDialog.setProgress(progress);
            }

            @Override
            public void onSuccess(DownloadedApk downloadedApk) {
                Log.d(TAG, "onDownloadSuccess ::" + downloadedApk.getMd5());
                progressDialog.dismiss();
                installApk(downloadedApk);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onDownloadCancelled ::");
                Toast.makeText(UpgradeDialog.this,
                        R.string.download_cancel,
                        Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }

            @Override
            public void onError(UpgradeError upgradeError) {
                Log.e(TAG, "onDownloadFailure :: e" + upgradeError);
                Toast.makeText(UpgradeDialog.this,
                        R.string.upgrade_failure,
                        Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });
    }

    private void installApk(final DownloadedApk downloadedApk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file URI with the package-archive MIME type asks the system installer to open the
        // downloaded file.
        intent.setDataAndType(Uri.fromFile(new File(downloadedApk.getApk().getPath())),
                "application/vnd.android.package-archive");
        startActivity(intent);
        finishDelayed();
    }

    public void finishDelayed() {
        // The Handler binds to the calling thread's looper, so this runs on the main thread when
        // called from dialog or download callbacks. The activity finishes 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeDialog.this.finish();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
