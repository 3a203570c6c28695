package me.ele.gandalf;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * A screen's onCreate page event and a TrackUtils event reach the collector in the batch sent when the app goes
     * to the background (Gandalf's lifecycle tracker flushes then; it watches the process's first Application, so
     * the flush is called as it calls it).
     */
    @Test
    public void aScreenEventAndAClickEventReachTheCollector() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TrackUtils.trackEvent(login, 1079);
        Gandalf.flushEvents();
        AppTestSupport.waitFor("tracking batch", () -> {
            String all = String.join("\n", server.libs().collected());
            return all.contains("\"page_name\":\"LoginActivity\"") && all.contains("\"event_id\":\"1079\"");
        });
    }

    @Test
    public void anApmRecordIsUploaded() {
        ApfAnswers.setDebugEnable(true);
        try {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("id", "supplier_probe_count");
            attributes.put("value", 3);
            ApfAnswers.getInstance().record("count", attributes);
            AppTestSupport.waitFor("APM upload",
                    () -> String.join("\n", server.libs().apmLogs()).contains("supplier_probe_count"));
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

    @Test
    public void theWindowToastShowsItsTextOverTheTopScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NaiveToast toast = NaiveToast.makeText("网络不给力", NaiveToast.LENGTH_SHORT);
        toast.show2();
        AppTestSupport.idle();
        List<String> shown = AppTestSupport.visibleTexts(login.getWindow().getDecorView());
        for (View root : WindowRoots.all()) {
            shown.addAll(AppTestSupport.visibleTexts(root));
        }
        // the in-app window when notifications are off or can't be checked, else a system toast
        assertTrue(shown.toString(), shown.contains("网络不给力")
                || "网络不给力".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
