/*
 * Starts the launcher activity under Robolectric and checks where it sends the user: to login when
 * no login is saved, to the main screen when one is, and nowhere when the requested permissions
 * are denied. In the first two cases permissions are granted before setup so the launcher can move
 * on. In the third none are granted, so the launcher asks for them and the test answers the
 * request itself.
 */
package me.ele.youcai.supplier.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.base.BaseApplication;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void withoutSavedLoginTheLauncherOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Granting these up front lets the launcher skip its permission request and go straight to
        // choosing the next screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Idling the main looper runs any posted work, so the started intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself once it has handed over.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withASavedLoginTheLauncherOpensTheMainScreen() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            // loginAs saves a login, which is what makes the launcher choose the main screen.
            AppTestSupport.loginAs(server, "13800000001", "supplier123");
            AppTestSupport.grantStartPermissions();
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeniedPermissionKeepsTheLauncherOpen() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Every requested permission is answered as denied, with one result per permission.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertFalse(activity.isFinishing());
        // An intent was started, but it names no component, so neither login nor the main screen
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
