/*
 * Runs the update check against one server shared by the whole class. Before each test the app's
 * API host preference is pointed at that server and its upgrade service is marked up; each test
 * then sets the release the server offers. checkFromUserCenter logs in, opens MainActivity and
 * clicks the upgrade row. It then waits until the upgrade manager starts UpgradeDialog, builds
 * that activity and keeps its controller in prompt. closePrompt destroys the prompt after each
 * test, because only one prompt is allowed until it is destroyed. Tests read the latest
 * AlertDialog, the JSON bodies the check sent, the acks and the toasts.
 */
package me.ele.youcai.ycupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.ele.android.deviceid.DeviceIds;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.component.LauncherActivity;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import stubs.server.SupplierServer;

/** The manual update check from user center against the upgrade servers under their fixed names. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The server reports this array's length as the size and its MD5 as the checksum, unless a
     * different MD5 is announced.
     */
    private static final byte[] APK = "PK supplier 2.7.0".getBytes(StandardCharsets.UTF_8);
    private static SupplierServer server;
    private ActivityController<UpgradeDialog> prompt;

    @BeforeClass
    public static void startServers() {
        server = SupplierServer.startFixed();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Before
    public void onWifi() {
        AppTestSupport.onWifi();
        PrefsUtils.putString(ApiConfig.API_HOST_KEY_NAME, server.baseUrl());
        // The server outlives each test, so a down state set by one test would otherwise stay for
        // the next.
        server.libs().setUpgradeDown(false);
    }

    /** The prompt's activity ends with each test (it allows one prompt at a time until it is destroyed). */
    @After
    public void closePrompt() {
        if (prompt != null) {
            prompt.pause().stop().destroy();
        }
    }

    @Test
    public void aNewerVersionIsPromptedDownloadedAndInstalled() {
        // The server compares 2.7.0 with the 2.6.9 the app sends: the second part, 7 against 6,
        // decides it is newer, so the reply carries release data.
        server.libs().setLatestRelease("2.7.0", "修复若干问题,优化体验", "normal", APK, null);
        UpgradeDialog dialog = checkFromUserCenter();
        AlertDialog alert = latestPrompt();
        List<String> texts = AppTestSupport.visibleTexts(alert.getWindow().getDecorView());
        // The notes are comma separated, and the part before the comma is expected as a visible
        // text of its own.
        assertTrue(texts.toString(), texts.contains("发现新版本：2.7.0") && texts.contains("修复若干问题"));
        // The server records every check body in order; the last one is the check just made.
        JsonObject sent = server.libs().upgradeChecks().get(server.libs().upgradeChecks().size() - 1);
        assertEquals("2.6.9", sent.get("appVersion").getAsString());
        assertEquals(DeviceIds.getDeviceId2(AppTestSupport.app()), sent.get("deviceId").getAsString());
        assertEquals("WIFI", sent.get("networkType").getAsString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor("install intent", () -> {
            Intent next = shadowOf(dialog).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // After the peek succeeds, this call also removes the intent from the queue.
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The report codes 3, 4 and 5 are REQUESTED, DOWNLOAD and DOWNLOADED, acked in the
        // background, hence the wait.
        AppTestSupport.waitFor("acks", () -> server.libs().acks().containsAll(java.util.Arrays.asList(3, 4, 5)));
    }

    /** Forced, and normal turned wifi_force by its release note while on Wi-Fi: no "later", no cancel. */
    @Test
    public void forcedPromptsCannotBeDismissed() {
        server.libs().setLatestRelease("2.7.0", "必须更新", "force", APK, null);
        checkFromUserCenter();
        AlertDialog alert = latestPrompt();
        assertFalse(shadowOf(alert).isCancelable());
        assertFalse(alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        // Destroyed here so the next check within this test may open a new prompt.
        closePrompt();

        // The JSON in the notes turns a normal release into wifi_force on Wi-Fi, so the prompt is
        // not cancelable; 2.7.2 below, without it, stays cancelable.
        server.libs().setLatestRelease("2.7.1", "体验优化,/**{\"upgradeType\":2}*/", "normal", APK, null);
        checkFromUserCenter();
        assertFalse(shadowOf(latestPrompt()).isCancelable());
        closePrompt();

        server.libs().setLatestRelease("2.7.2", "体验优化", "normal", APK, null);
        checkFromUserCenter();
        assertTrue(shadowOf(latestPrompt()).isCancelable());
    }

    @Test
    public void aReleaseWithoutNotesIsPromptedWithAnEmptyMessage() {
        // Null notes reach the reply as a JSON null, yet the prompt still opens with its title.
        server.libs().setLatestRelease("2.7.0", null, "normal", APK, null);
        checkFromUserCenter();
        List<String> texts = AppTestSupport.visibleTexts(latestPrompt().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发现新版本：2.7.0"));
    }

    @Test
    public void theSameVersionOrAFailedCheckIsToldOnAManualCheck() {
        // Equal versions compare as 0, so the reply has no data and the manual check reports that
        // the app is already up to date.
        server.libs().setLatestRelease("2.6.9", "", "normal", APK, null);
        MainActivity main = openUserCenter();
        clickCheck(main, "已是最新版本");
        // While down, the check gets a 503, which the manual check reports as a failure.
        server.libs().setUpgradeDown(true);
        clickCheck(main, "检查更新失败");
    }

    @Test
    public void aDownloadWhoseMd5DiffersFails() {
        // This MD5 is announced instead of the APK's own, so checking the downloaded file fails.
        server.libs().setLatestRelease("2.7.0", "修复若干问题", "normal", APK, "0123456789abcdef0123456789abcdef");
        checkFromUserCenter();
        latestPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitForToast("更新失败，请稍后重试");
    }

    /** At launch the check is silent: on Wi-Fi the APK is fetched first, then the prompt says it is downloaded. */
    @Test
    public void theSilentCheckAtLaunchDownloadsOnWifiThenPrompts() {
        server.libs().setLatestRelease("2.7.0", "修复若干问题", "normal", APK, null);
        // Cleared so that the null check below proves the silent check showed no toast.
        ShadowToast.reset();
        AppTestSupport.grantStartPermissions();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent started = awaitPrompt();
        assertTrue(started.getBooleanExtra("isApkDownloaded", false));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Kept in prompt so that closePrompt destroys it after the test.
        prompt = Robolectric.buildActivity(UpgradeDialog.class, started).setup();
    }

    private MainActivity openUserCenter() {
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
        AppTestSupport.grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        return main;
    }

    private void clickCheck(MainActivity main, String toast) {
        ShadowToast.reset();
        // Waiting for a new recorded check, together with the reset toasts, keeps an earlier
        // check's toast from satisfying the wait.
        int before = server.libs().upgradeChecks().size();
        main.findViewById(R.id.user_center_upgrade_ll).performClick();
        AppTestSupport.waitFor(toast, () -> server.libs().upgradeChecks().size() > before
                && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog latestPrompt() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The next activity started through the context the manager keeps: the process's first Application, which the
     * test runtime gives its own instrumentation.
     */
    private static Intent nextStartedByManager() {
        // The manager starts the prompt through the Application it holds, not the one the tests
        // use. So the chain reads that Application's main thread, then its instrumentation, then
        // the intents that instrumentation's shadow has queued.
        Application first = ReflectionHelpers.getField(YcUpgradeManager.getInstance(AppTestSupport.app()), "appContext");
        Object thread = ReflectionHelpers.getField(first.getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
    }

    /** Clicks "check update" on user center and starts the prompt the check opens. */
    private UpgradeDialog checkFromUserCenter() {
        MainActivity main = openUserCenter();
        main.findViewById(R.id.user_center_upgrade_ll).performClick();
        prompt = Robolectric.buildActivity(UpgradeDialog.class, awaitPrompt()).setup();
        return prompt.get();
    }

    private static Intent awaitPrompt() {
        // Each poll removes one started intent and discards any that is not the prompt. The
        // one-element array lets the lambda keep the match.
        final Intent[] started = new Intent[1];
        AppTestSupport.waitFor("upgrade prompt", () -> {
            Intent next = nextStartedByManager();
            // An intent without a component is skipped rather than dereferenced.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(UpgradeDialog.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
