package me.ele.gandalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.ele.naivetoast.NaiveToast;
import me.ele.wp.apfanswers.ApfAnswers;
import me.ele.wp.crasher.CrashReporterHelper;
import me.ele.youcai.common.utils.TrackUtils;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import stubs.server.SupplierServer;

/** Tracking, APM, crash reporting and the window toast, started by the Application, against the collectors under their fixed names. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private static SupplierServer server;

    @BeforeClass
    public static void startServers() {
        server = SupplierServer.startFixed();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    private ActivityController<LoginActivity> screen;

    /** A screen left up would lay itself out while the next test's Application is being made. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * A screen's onCreate page event and a TrackUtils event reach the collector in the batch sent when the app goes
     * to the background (Gandalf's lifecycle tracker flushes then; it watches the process's first Application, so
     * the flush is called as it calls it).
     */
    @Test
    public void aScreenEventAndAClickEventReachTheCollector() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        TrackUtils.trackEvent(login, 1079);
        Gandalf.flushEvents();
        AppTestSupport.waitFor("tracking batch", () -> {
            String all = String.join("\n", server.libs().collected());
            return all.contains("\"page_name\":\"LoginActivity\"") && all.contains("\"event_id\":\"1079\"");
        });
    }

    @Test
    public void anApmRecordIsUploaded() throws JSONException {
        ApfAnswers.setDebugEnable(true);
        try {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("id", "supplier_probe_count");
            attributes.put("value", 3);
            ApfAnswers.getInstance().record("count", attributes);
            AppTestSupport.waitFor("APM upload",
                    () -> String.join("\n", server.libs().apmLogs()).contains("supplier_probe_count"));
            for (String upload : server.libs().apmLogs()) {
                new JSONObject(upload).getJSONArray("logs").getJSONObject(0);
            }
        } finally {
            ApfAnswers.setDebugEnable(false);
        }
    }

    /** The Application enables the crash reporter; a crash on any thread reaches the listener set on it. */
    @Test
    public void aCrashReachesTheCrashListener() throws InterruptedException {
        final Throwable[] caught = new Throwable[1];
        CrashReporterHelper.setCrashCaughtListener2((thread, throwable) -> {
            caught[0] = throwable;
            return null;
        });
        IllegalStateException crash = new IllegalStateException("order list broke");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();
        assertSame(crash, caught[0]);
    }

    /** With notifications allowed the text goes out as a system toast; with them off, in a window over the screen. */
    @Test
    public void theNaiveToastShowsItsTextEitherWay() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        NaiveToast.makeText("网络不给力", NaiveToast.LENGTH_SHORT).show2();
        AppTestSupport.idle();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        int op = ReflectionHelpers.getStaticField(AppOpsManager.class, "OP_POST_NOTIFICATION");
        AppOpsManager appOps = (AppOpsManager) login.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(op, login.getApplicationInfo().uid, login.getPackageName(), AppOpsManager.MODE_IGNORED);
        NaiveToast.makeText("请检查网络设置", NaiveToast.LENGTH_SHORT).show2();
        AppTestSupport.idle();
        List<String> shown = shownTexts(login);
        assertTrue(shown.toString(), shown.contains("请检查网络设置"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // a cancelled toast shown again keeps its full time: the hide due from its first showing is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NaiveToast.LENGTH_SHORT));
        NaiveToast again = NaiveToast.makeText("订单已接受", NaiveToast.LENGTH_SHORT);
        again.show2();
        AppTestSupport.idle();
        again.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        again.show2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shownTexts(login).contains("订单已接受"));
    }

    private static List<String> shownTexts(LoginActivity login) {
        List<String> shown = AppTestSupport.visibleTexts(login.getWindow().getDecorView());
        for (View root : WindowRoots.all()) {
            shown.addAll(AppTestSupport.visibleTexts(root));
        }
        return shown;
    }
}
