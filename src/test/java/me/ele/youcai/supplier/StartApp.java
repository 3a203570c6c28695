package me.ele.youcai.supplier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import stubs.server.SupplierServer;

/**
 * The start command (README): Robolectric hosts the app as a device would. The stub servers answer, the
 * manifest's launcher activity starts, the permissions it asks for are granted as a user tapping allow would, each
 * activity that the app starts is started in turn, and what the last screen shows goes to target/start/ (its visible
 * texts and a PNG screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The app's server on a free port, which the API host setting points at, and the libraries' servers on the
        // ports of their fixed names (stubs/hosts maps those names to this machine).
        SupplierServer server = SupplierServer.startFixed();
        AppTestSupport.onWifi();
        PrefsUtils.putString(ApiConfig.API_HOST_KEY_NAME, server.baseUrl());
        try {
            PackageManager pm = AppTestSupport.app().getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(AppTestSupport.app().getPackageName());
            List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
            ResolveInfo launcher = launchers.get(0);
            Intent intent = new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity activity = AppTestSupport.launch(intent);
            for (int hop = 0; hop < 10; hop++) {
                ShadowActivity shadow = shadowOf(activity);
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                if (request != null) {
                    shadowOf(AppTestSupport.app()).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
                AppTestSupport.idle();
                Intent next = shadow.getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    System.out.println("started: " + next);
                    break;
                }
                activity = AppTestSupport.launch(next);
            }
            AppTestSupport.idle();
            write(activity);
        } finally {
            server.stop();
        }
    }

    private static void write(Activity activity) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder(activity.getClass().getName()).append('\n');
        for (String text : AppTestSupport.visibleTexts(root)) {
            texts.append(text).append('\n');
        }
        Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + texts.toString().replace('\n', ' '));
    }
}
