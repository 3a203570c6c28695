/*
 * Opens the debug panel behind the login and user center backdoor buttons and checks what its
 * buttons change: the API and web hosts, the stored env value, the next screen started, and the
 * toasts. A server runs for every test, though only the production case signs in against it.
 * panelOnLogin unlocks the panel with the shared password helper, and nextStarted reads which
 * activity was started. Each test taps a panel view, then inspects the started intent or the
 * rebuilt client.
 */
package me.ele.youcai.supplier.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.common.R;
import me.ele.youcai.common.component.backdoor.BackdoorButtonTest;
import me.ele.youcai.common.utils.EnvConfig;
import me.ele.youcai.common.utils.api.HostConfig;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.Forms;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import stubs.server.SupplierServer;

/** What the debug panel's buttons do: the env switch and the auto-login. */
@RunWith(RobolectricTestRunner.class)
public class BackdoorHandlerTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Dialog panelOnLogin(LoginActivity login) {
        // Each call unlocks a fresh panel, so a second call shows the panel as it is built after a
        // switch.
        return BackdoorButtonTest.unlock(login, me.ele.youcai.supplier.R.id.login_backdoor_btn, BackdoorButtonTest.password());
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which lets tests assert that no screen followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theEnvSwitchPointsTheAppAtTheOtherHostsAndReopensLogin() {
        LoginActivity login = Forms.openLogin();
        Forms.tap(panelOnLogin(login).findViewById(R.id.app_debugmode_go_alpha_dev));

        // rebuildClients gives the client built for the switched env, so its host shows where API
        // calls now go.
        assertEquals("http://api-dev.alpha.example", GateRestAdapter.rebuildClients().getHost());
        assertEquals("http://web-2.alpha.example", HostConfig.getInstance().getHost());
        assertEquals("5", EnvConfig.getEnv());
        // Switching env sends the user back to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(login));
        // the panel opened again marks the env in use
        assertFalse(panelOnLogin(login).findViewById(R.id.app_debugmode_go_alpha_dev).isEnabled());
    }

    @Test
    public void autoLoginAsksTheServerOutsideProductionAndIsRefusedThere() {
        LoginActivity login = Forms.openLogin();
        Forms.tap(panelOnLogin(login).findViewById(R.id.app_debugmode_autoLogin));
        // the stub server knows no fixed test account: it refuses, and the login screen opens again
        AppTestSupport.waitFor("refusal", () -> LoginActivity.class.getName().equals(nextStarted(login)));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onProductionHostsAutoLoginIsRefusedAndTheSwitchEndsTheSession() {
        MainActivity main = Forms.openMain(server, "13800000001", "supplier123");
        Dialog panel = BackdoorButtonTest.unlock(main, me.ele.youcai.supplier.R.id.user_center_backdoor_btn, BackdoorButtonTest.password());
        // From the main screen the production switch also ends the session, so login is started
        // next.
        Forms.tap(panel.findViewById(R.id.app_debugmode_go_product));
        assertEquals("http://api.example", GateRestAdapter.rebuildClients().getHost());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));

        // The same panel stays usable after the switch; on production hosts auto-login is refused
        // with a toast and nothing is started.
        Forms.tap(panel.findViewById(R.id.app_debugmode_autoLogin));
        assertEquals("自动登录失败，请手动登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void theUrlFieldOpensTheWebScreenAddingAMissingScheme() {
        LoginActivity login = Forms.openLogin();
        Dialog panel = panelOnLogin(login);
        ((android.widget.EditText) panel.findViewById(R.id.app_debugmode_url)).setText(" web.example/a b ");
        Forms.tap(panel.findViewById(R.id.app_debugmode_browse));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(YcWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.example/ab", next.getStringExtra("url"));
    }
}
