/*
 * Drives two update flows by hand. Before each test the fixed-port stub servers start and the
 * device goes on Wi-Fi; after it they stop. The upgrade test fills an UpgradeInfo by reflection,
 * launches the upgrade screen with it, confirms its prompt and watches the progress dialog. The
 * beta test sets the debug flag, runs the update check against the stub, then launches the prompt
 * activity it started and confirms it.
 */
package me.ele.youcai.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import me.ele.youcai.common.component.pgyer.UpdateChecker;
import me.ele.youcai.common.component.pgyer.UpgradeDialog;
import me.ele.youcai.common.component.upgrade.UpgradeActivity;
import me.ele.youcai.common.component.upgrade.UpgradeInfo;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.BuildConfig;
import me.ele.youcai.supplier.R;
import stubs.server.SupplierServer;

/** The two update paths that nothing in the app starts: the legacy upgrade screen and the beta channel (debug only). */
@RunWith(RobolectricTestRunner.class)
public class LegacyUpdatesTest {
    /**
     * Only used as the body of the release the stub serves, so the download has bytes to fetch.
     */
    private static final byte[] APK = "PK supplier 2.7.0".getBytes(StandardCharsets.UTF_8);
    private SupplierServer server;

    @Before
    public void startServers() {
        // Unlike AppTestSupport.startServer, this neither installs the toast recorder nor sets the
        // API host; the upgrade URLs passed below are absolute.
        server = SupplierServer.startFixed();
        AppTestSupport.onWifi();
    }

    @After
    public void stopServers() {
        server.stop();
    }

    /**
     * Sets url, forceUpgrade and versionCode by reflection, launches the screen with the info and
     * the app name id as extras, then taps the positive button of the MaterialDialog it shows,
     * which starts the download; callers find the progress dialog as the latest one.
     */
    private static UpgradeActivity open(String url, boolean forced) {
        UpgradeInfo info = new UpgradeInfo();
        ReflectionHelpers.setField(info, "url", url);
        ReflectionHelpers.setField(info, "forceUpgrade", forced);
        ReflectionHelpers.setField(info, "versionCode", 31);
        UpgradeActivity screen = AppTestSupport.launch(new Intent(AppTestSupport.app(), UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_UPGRADE_INFO, info)
                .putExtra(UpgradeActivity.EXTRA_APP_NAME_RES_ID, R.string.app_name));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return screen;
    }

    @Test
    public void j64TheLegacyUpgradeDownloadsWithProgressOnTheScreenAndToldAFailure() {
        // Publishes the APK bytes as the latest release on the stub's library server.
        server.libs().setLatestRelease("2.7.0", "", "normal", APK, null);
        UpgradeActivity screen = open("http://download.example/apk/supplier-2.7.0.apk", false);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The screen finishing is the sign that the download is over; the progress must then read
        // 100.
        AppTestSupport.waitFor("the download", screen::isFinishing);
        assertEquals(100, progress.getProgress());

        // a forced upgrade on Wi-Fi can't be cancelled: after a failure its prompt comes back to try again
        UpgradeActivity failing = open(server.baseUrl() + "/apk/missing.apk", true);
        // Held before the failure so the test can see this dialog hidden while a new prompt
        // becomes the latest dialog.
        Dialog failingProgress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitForToast("更新失败");
        // A forced upgrade keeps its screen open after the failure instead of finishing it.
        assertTrue(!failing.isFinishing());
        assertTrue(!failingProgress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j65TheBetaChannelOffersANewerBuildInADebugBuild() {
        server.libs().putBetaBuild("supplier", "供应商", "2.7.0-beta", "2030-01-02 10:00:00");
        // The class comment marks the beta channel as debug only, so the static flag is set
        // directly.
        ReflectionHelpers.setStaticField(AppUtils.class, "debugFlag", true);
        UpdateChecker.checkUpdate(AppTestSupport.app(), "api-key", "supplier", "user-key", BuildConfig.BUILD_TIME);
        // The check's reply comes back asynchronously; the test polls until an activity start is
        // queued on the application, then launches that activity itself.
        AppTestSupport.waitFor("the beta prompt", () -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null);
        UpgradeDialog prompt = AppTestSupport.launch(shadowOf(AppTestSupport.app()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message must be the new_version_msg format filled with the served name, version and
        // time, in that order.
        assertEquals(prompt.getString(R.string.new_version_msg, "供应商", "2.7.0-beta", "2030-01-02 10:00:00"), message);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive tap's work finish; the prompt then starts an activity whose data URI
        // carries the build key.
        AppTestSupport.idle();
        assertTrue(shadowOf(prompt).getNextStartedActivity().getDataString().contains("aKey=build0"));
    }
}
