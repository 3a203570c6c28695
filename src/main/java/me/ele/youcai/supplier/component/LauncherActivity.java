/*
 * Entry screen that waits for a permission grant before routing. On grant it opens LoginActivity
 * or MainActivity depending on whether UserManager has a token, starts a silent update check, then
 * finishes itself. The PermissionHelper made in onCreate gets the system results through
 * onRequestPermissionsResult and calls onGranted. On denial nothing routes and the screen stays
 * open.
 */
package me.ele.youcai.supplier.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.common.permission.PermissionCallback;
import me.ele.youcai.common.permission.PermissionHelper;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.ycupgrade.YcUpgradeManager;

public class LauncherActivity extends BaseActivity {

    private PermissionHelper permissionHelper;

    @Inject
    UserManager userManager;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, leaving the
        // launcher as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                routeByLoginState();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    private void routeByLoginState() {
        // Falls back to UserManager.getInstance() when injection has not set the field.
        if (userManager == null) {
            userManager = UserManager.getInstance();
        }

        if (!userManager.hasToken()) {
            LoginActivity.start(this);
        } else {
            MainActivity.start(this);
        }

        // The update check runs whichever screen was opened, before this activity finishes.
        YcUpgradeManager.getInstance(activity).checkUpdateSilently();
        finish();
    }

    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, PermissionHelper would never see the results and never fire its
        // callback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
