package me.ele.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.ele.foundation.hostswitch.HostSwitcher;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.UserCenterFragment;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import stubs.server.SupplierServer;

/** The remote config, the Grand version exchange riding on it and the host switch, against the fixed-name servers. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static SupplierServer server;

    /** Up before the Application is created, so its start-up calls reach the servers. */
    @BeforeClass
    public static void startServers() {
        server = SupplierServer.startFixed();
        server.libs().putAppConfig("service_work_time", "周一至周五 08:00-20:00");
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void theServiceTimeFromRemoteConfigShowsOnUserCenter() {
        AppTestSupport.waitFor("remote config", () -> !"".equals(ConfigManager.getString("service_work_time", "")));
        PrefsUtils.putString(ApiConfig.API_HOST_KEY_NAME, server.baseUrl());
        AppTestSupport.onWifi();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
        AppTestSupport.grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        UserCenterFragment userCenter = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                userCenter = (UserCenterFragment) f;
            }
        }
        TextView time = userCenter.getView().findViewById(R.id.user_center_service_time_tv);
        assertEquals("周一至周五 08:00-20:00", time.getText().toString());
        JsonObject sent = server.libs().configRequests().get(0);
        assertEquals("me.ele.youcai.supplier", sent.get("appId").getAsString());
        assertEquals("2.6.9", sent.get("appVersion").getAsString());
    }

    /**
     * The config call carries the registered Grand modules; a newer version the gateway names for the config module
     * makes it fetch again, and once that succeeds the next calls carry the new version.
     */
    @Test
    public void aGatewayVersionForTheConfigModuleRefetchesAndIsKept() {
        AppTestSupport.waitFor("first config call", () -> !server.libs().configRequests().isEmpty());
        JsonObject first = server.libs().configRequests().get(0);
        assertTrue(first.getAsJsonObject("gw").has("me.ele.sdk.configmanager"));
        server.libs().putAppConfig("supplier_notification", "节假日配送调整");
        server.libs().announceGrandVersion("me.ele.sdk.configmanager", "7");
        ConfigManager.refresh();
        AppTestSupport.waitFor("the new config, and the gateway's version kept and sent", () -> {
            List<JsonObject> sent = server.libs().configRequests();
            boolean kept = "7".equals(sent.get(sent.size() - 1).getAsJsonObject("gw").get("me.ele.sdk.configmanager")
                    .getAsString());
            if (!kept) {
                ConfigManager.refresh();
            }
            return kept && "节假日配送调整".equals(ConfigManager.getString("supplier_notification", ""));
        });
    }

    /** The init answer's Redirect-Host picks the domain; later calls to the other domain are rewritten to it. */
    @Test
    public void aRedirectHostAnswerSwitchesTheDomain() {
        assertEquals("https://mobile-pubt.shop-a.example/collect/log",
                HostSwitcher.rewriteUrl("https://mobile-pubt.shop-a.example/collect/log"));
        server.libs().setRedirectHost("shop-b.example");
        int before = server.libs().hostInits();
        // FoundationInit runs this once per process (the first Application); it is run again for this test's server
        HostSwitcher.init(AppTestSupport.app());
        AppTestSupport.waitFor("the init call", () -> server.libs().hostInits() > before);
        AppTestSupport.waitFor("domain switched",
                () -> HostSwitcher.resolveHost("grand.shop-a.example").equals("grand.shop-b.example"));
        assertEquals("https://mobile-pubt.shop-b.example/collect/log",
                HostSwitcher.rewriteUrl("https://mobile-pubt.shop-a.example/collect/log"));
        server.libs().setRedirectHost("shop-a.example");
        HostSwitcher.init(AppTestSupport.app());
        AppTestSupport.waitFor("switched back", () -> HostSwitcher.resolveHost("api.shop-b.example").equals("api.shop-a.example"));
    }
}
