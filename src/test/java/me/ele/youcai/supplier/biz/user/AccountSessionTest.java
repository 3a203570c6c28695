/*
 * Tests logout and pull-to-refresh on the user-center page, against a stub server started before
 * and stopped after each test. statusWithToken calls the server's supplier endpoint directly over
 * HTTP with a given token, so a test can see whether the server still accepts a session regardless
 * of the app's state. The refresh tests change or stop the server after login, then drag the pull
 * layout with synthetic touch events through pullDown. A successful reload must show the new
 * bank-card status both in the row and in UserManager. A failed reload must stop the spinner and
 * leave both unchanged.
 */
package me.ele.youcai.supplier.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

/** Logout and reloading the account data, both from the user center page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The HTTP status the server gives a call made with this token. */
    private int statusWithToken(String token) throws Exception {
        // Calls the gate path for supplier 1001 with the token in the x-token header, bypassing
        // the app's client. Only the response code is returned, and the connection is released in
        // finally.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + SupplierServer.GATE + "/supplier/1001").openConnection();
        c.setRequestProperty("x-token", token);
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOpensLogin() throws Exception {
        MainActivity main = Forms.openMain(server, "13800000001", "supplier123");
        String token = UserManager.getInstance().getToken();
        // The logged-in token is accepted before logout.
        assertEquals(200, statusWithToken(token));

        Forms.tap(main, R.id.user_center_logout_tv);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出？", dialog.getTitleView().getText().toString());
        // Confirms the logout, then idles so the logout handling and the start of the login screen
        // run.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle();

        LoginActivity login = AppTestSupport.followStart(main);
        // The token is cleared locally at once, but the server call runs asynchronously, so the
        // test polls until the old token gets 401. The lambda cannot throw checked exceptions, so
        // HTTP errors are rethrown as AssertionError.
        assertEquals("", UserManager.getInstance().getToken());
        AppTestSupport.waitFor("server logout", () -> {
            try {
                return statusWithToken(token) == 401;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(login.findViewById(R.id.sure).isShown());
    }

    @Test
    public void pullingTheUserCenterReloadsTheAccountData() {
        MainActivity main = Forms.openMain(server, "13800000001", "supplier123");
        TextView bankcard = (TextView) main.findViewById(R.id.user_center_bankcard_tv);
        assertEquals("银行卡（已绑定）", bankcard.getText().toString());
        // Changes supplier 1001's bank-card status on the server to 3. Until a reload, the row
        // keeps the bound text, which corresponds to status 2 as the failure test shows.
        server.setBankCardStatus(1001, 3);

        PullRefreshLayout pull = pullDown(main);
        AppTestSupport.waitFor("reload", () -> !pull.isRefreshing());
        assertEquals("银行卡（绑定失败）", bankcard.getText().toString());
        assertEquals(3, UserManager.getInstance().getLoginInfo().getBankCardStatus().getStatus());
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndKeepsWhatIsShown() {
        MainActivity main = Forms.openMain(server, "13800000001", "supplier123");
        TextView bankcard = (TextView) main.findViewById(R.id.user_center_bankcard_tv);
        // With the server stopped the reload fails, yet the spinner must still stop and status 2
        // must remain.
        server.stop();
        PullRefreshLayout pull = pullDown(main);
        AppTestSupport.waitFor("spinner stops", () -> !pull.isRefreshing());
        assertEquals("银行卡（已绑定）", bankcard.getText().toString());
        assertEquals(2, UserManager.getInstance().getLoginInfo().getBankCardStatus().getStatus());
    }

    /** Drags the user center page down past the header and lets go, as a user pulls to refresh. */
    private static PullRefreshLayout pullDown(MainActivity main) {
        PullRefreshLayout pull = (PullRefreshLayout) main.findViewById(R.id.user_center_pull_refresh);
        // All four events share the down time t. The y path of 10, 300, then 1200 is a 1190-pixel
        // downward drag released at 1200. The assertion after ACTION_UP checks that this drag
        // triggered a refresh.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(pull.isRefreshing());
        return pull;
    }
}
