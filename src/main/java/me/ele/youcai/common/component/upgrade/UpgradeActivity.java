/*
 * Full-screen host activity for an app upgrade described by the UpgradeInfo extra. It shows a
 * prompt dialog, and confirming starts a background download through UpgradeTask. That work shows
 * a horizontal progress dialog and installs the APK on success. On failure it shows a toast and
 * brings back the prompt. isSkippable decides whether the prompt and progress dialog can be
 * cancelled or postponed. A postponed upgrade posts a notification that relaunches this activity
 * with the same three extras.
 */
package me.ele.youcai.common.component.upgrade;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.common.utils.NetworkUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;

public class UpgradeActivity extends BaseActivity {
    public static final String EXTRA_UPGRADE_INFO = "upgrade_info";

    public static final String EXTRA_ICON_RES_ID = "NOTIFICATION_ICON_RESID";
    public static final String EXTRA_APP_NAME_RES_ID = "APP_NAME_RESID";

    private static final int NOTIFICATION_ID = 2;
    private static final int PENDING_REQUEST_CODE = 291;

    /**
     * These three values come only from the launching intent. showNotification copies them back
     * into the relaunch intent so the new instance gets the same state.
     */
    protected UpgradeInfo upgradeInfo;
    protected int iconResId;
    protected int appNameResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        upgradeInfo = (UpgradeInfo) intent.getSerializableExtra(EXTRA_UPGRADE_INFO);
        iconResId = intent.getIntExtra(EXTRA_ICON_RES_ID, 0);
        appNameResId = intent.getIntExtra(EXTRA_APP_NAME_RES_ID, 0);
        // A bare View is the content, so only the dialogs are visible over this activity.
        setContentView(new View(getHostActivity()));
        showDialog();
    }

    /**
     * This is called from onCreate and again after a failed download. The negative button, cancel
     * and back are added only when isSkippable is true.
     */
    private void showDialog() {
        MaterialDialogBuilder builder = new MaterialDialogBuilder(this)
                .setTitle("发现新版本")
                .setContent(upgradeInfo.getReleaseNote())
                .setPositiveText("确定更新")
                .setCancelable(false)
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Confirming starts the download and progress dialog. The activity stays
                        // open until install or cancel.
                        getPrimaryDarkColorRes();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // Postponing leaves a notification that reopens this prompt, then closes
                        // the activity.
                        showNotification(getApplicationContext(), upgradeInfo);
                        finish();
                    }
                });
        if (isSkippable()) {
            builder.setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    })
                    .setNegativeText("稍后更新");
        }
        builder.build().show();
    }

    /**
     * The listeners passed to startUpgrade run on this activity's thread, because the Downloader
     * handler binds to it. That is why they can touch progressDialog and call showDialog directly.
     */
    public void getPrimaryDarkColorRes() {
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        // 显示进度对话框
        final UpgradeTask task = startUpgrade(this, upgradeInfo, new Downloader.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }
        }, new Downloader.ResultListener() {
            @Override
            public void onSuccess(UpgradeInfo info) {
                // install checks that the file exists and matches this app's package and signature
                // before it launches the installer.
                info.install(getApplicationContext());
                finish();
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort("更新失败");
                // The prompt comes back, so a forced upgrade can be tried again.
                progressDialog.dismiss();
                showDialog();
            }
        });
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(appNameResId) + "正在更新");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressNumberFormat(" ");
        progressDialog.setCancelable(false);
        // Only a skippable upgrade lets the user stop the download. Canceling cancels the task,
        // which stops the read loop, deletes the partial file and silences callbacks, then closes
        // the activity.
        if (isSkippable()) {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    task.cancel(true);
                    finish();
                }
            });
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The button calls cancel() rather than dismiss() so that the OnCancelListener
                    // above does the cleanup.
                    dialogInterface.cancel();
                }
            });
        }
        try {
            // The exception is caught and logged instead of crashing, so a failure to show the
            // dialog leaves the download running.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation, so the transparent host closes without a
        // visible transition.
        overridePendingTransition(0, 0);
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of any pending intent with the same request code.
     * FLAG_ONE_SHOT lets the notification be used once. The fixed NOTIFICATION_ID means a later
     * notify replaces an earlier notification rather than stacking.
     */
    public void showNotification(Context context, UpgradeInfo upgradeInfo) {
        Intent notificationIntent = new Intent(context, UpgradeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra(EXTRA_UPGRADE_INFO, upgradeInfo);
        notificationIntent.putExtra(UpgradeActivity.EXTRA_ICON_RES_ID, iconResId);
        notificationIntent.putExtra(UpgradeActivity.EXTRA_APP_NAME_RES_ID, appNameResId);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(iconResId)
                .setTicker("发现新版本")
                .setAutoCancel(true)
                .setContentTitle("发现新版本")
                .setContentIntent(PendingIntent.getActivity(context, PENDING_REQUEST_CODE,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)).build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    // Upgrade may be skipped unless it is forced and the device is on network type 1 (Wi-Fi)
    private boolean isSkippable() {
        // Example: a forced upgrade on network type 1 gives false, so neither dialog can be
        // dismissed. A forced upgrade on any other type, or any upgrade that is not forced, gives
        // true.
        return !upgradeInfo.isForceUpgrade() || NetworkUtils.getNetworkType(this) != 1;
    }

    public UpgradeTask startUpgrade(Context context, UpgradeInfo upgradeInfo, Downloader.ProgressListener progressListener, Downloader.ResultListener resultListener) {
        // The apk path must be set before the Downloader is built, because download and deleteFile
        // read getApkFile without a null check.
        upgradeInfo.ensureApkFile(context);
        UpgradeTask.UpgradeJob job = new UpgradeTask.UpgradeJob(upgradeInfo);
        job.setProgressListener(progressListener);
        job.setResultListener(resultListener);
        UpgradeTask task = new UpgradeTask(job);
        // A new cached pool is created on each call and runs only this task. The caller uses the
        // returned task to cancel.
        ExecutorService service = Executors.newCachedThreadPool();
        service.submit(task);
        return task;
    }
}
