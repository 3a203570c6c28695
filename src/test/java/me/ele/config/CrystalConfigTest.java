/*
 * Robolectric test of remote config against stub servers started once per class. It waits for the
 * app's start-up crystal query, changes crystal values on the server and refreshes. It then checks
 * that a listener fires, the new string is readable and the flow-clean interceptor leaves newly
 * built clients. It then points the API host at the stub and announces a freya index. Two API
 * calls must fetch that index once and hand its entry to a registered handler once.
 */
package me.ele.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import me.ele.config.freya.IndexConfig;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.flowclean.FlowCleanInterceptor;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import retrofit2.Response;
import stubs.server.SupplierServer;

/** J72: the crystal config and its freya index, started by the app and answered by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class CrystalConfigTest {
    private static final String GROUP = "me.ele.youcai.supplier";
    private static SupplierServer server;

    /** Up before the Application is created, so its start-up fetch reaches the server. */
    @BeforeClass
    public static void startServers() {
        server = SupplierServer.startFixed();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    private static boolean flowCleanInNextClient() {
        // The adapter is used once before rebuildClients. The rebuilt Retrofit's private client
        // field is then read by reflection and its application interceptors are scanned.
        GateRestAdapter.createService(UserApi.class);
        OkHttpClient client = ReflectionHelpers.getField(GateRestAdapter.rebuildClients().getRetrofit(), "client");
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof FlowCleanInterceptor) {
                return true;
            }
        }
        return false;
    }

    /** One API call through the app's adapter; returns once its reply has been handled. */
    private static void apiCall() {
        // A one-element array lets the anonymous callback set a flag that waitFor polls; only
        // onSuccess sets it.
        final boolean[] done = {false};
        GateRestAdapter.createService(UserApi.class).getCaptchaVerifyCode(new HttpCallback<CaptchaVerifyCode>(AppTestSupport.app()) {
            @Override
            public void onSuccess(CaptchaVerifyCode data, Response response, int code, String msg) {
                done[0] = true;
            }
        });
        AppTestSupport.waitFor("the API reply", () -> done[0]);
    }

    @Test
    public void j72CrystalValuesReachTheAppAndANewFreyaIndexIsFetchedOnce() {
        AppTestSupport.waitFor("the start-up fetch", () -> !server.libs().crystalQueries().isEmpty());
        assertTrue(server.libs().crystalQueries().get(0).endsWith("&appCodeVersion=2.6.9&env=prod"));
        AtomicInteger changes = new AtomicInteger();
        assertTrue(ConfigFacade.addListener(changes::incrementAndGet));
        server.libs().putCrystalValue(GROUP, "flow_clean_switch", "false");
        server.libs().putCrystalValue(GROUP, "notice", "节假日配送调整");
        // The interceptor is still present: changing values on the server does not reach the
        // client until the refresh below.
        assertTrue(flowCleanInNextClient());
        ConfigFacade.refresh();
        // Both conditions are polled together, so the test does not depend on which one is met
        // first.
        AppTestSupport.waitFor("the crystal values and the listener",
                () -> changes.get() > 0 && "节假日配送调整".equals(ConfigFacade.getString(GROUP, "notice")));
        assertTrue(!flowCleanInNextClient());

        PrefsUtils.putString(ApiConfig.API_HOST_KEY_NAME, server.baseUrl());
        AppTestSupport.onWifi();
        List<Object> seen = new CopyOnWriteArrayList<>();
        IndexConfig.getInstance().registerHandler(AppTestSupport.app(), "supplier_notice", (key, value) -> seen.add(value));
        server.libs().putFreyaIndexEntry("supplier_notice", "notice-2;" + server.baseUrl() + "/h5/notice");
        // The appended current time gives the announced index a name not seen by earlier runs.
        server.libs().announceFreyaIndex("freya-" + System.currentTimeMillis() + ";" + server.baseUrl() + "/freya/index");
        try {
            apiCall();
            AppTestSupport.waitFor("the freya handler", () -> !seen.isEmpty());
            assertEquals("notice-2;" + server.baseUrl() + "/h5/notice", seen.get(0));
            // A second call after the handler ran must neither fetch the index again nor deliver
            // the entry twice.
            apiCall();
            assertEquals(1, server.libs().freyaIndexFetches());
            assertEquals(1, seen.size());
        } finally {
            // Withdraws the announcement even on failure, so the shared server stops offering this
            // index.
            server.libs().announceFreyaIndex(null);
        }
    }
}
