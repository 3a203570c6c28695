/*
 * Shows the upgrade prompt for a Pgyer build, using the AppBean that UpdateChecker put in the
 * launching intent under "appBean". The activity exists only to host the dialog, and each button
 * ends it.
 */
package me.ele.youcai.common.component.pgyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.ele.youcai.common.R;
import me.ele.youcai.common.component.pgyer.entity.AppBean;

public class UpgradeDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key must match the one UpdateChecker uses. Without that extra, bean is null
        // and the format call below throws.
        final AppBean bean = (AppBean) getIntent().getSerializableExtra("appBean");
        String newVersionMsg = String.format(getString(R.string.new_version_msg),
                bean.getAppName(), bean.getAppVersion(), bean.getAppUpdateDescription());
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_tip)
                .setMessage(newVersionMsg)
                .setPositiveButton(R.string.go_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This opens the install URL built in UpdateChecker with ACTION_VIEW,
                        // letting the system choose the handler, and then closes the host
                        // activity.
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getInstallUrl()));
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(R.string.no_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                }).setCancelable(false).create().show();
    }
}
