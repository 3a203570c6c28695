/*
 * Drives the main screen's "mine" tab against a stub supplier server and checks what the user
 * center shows and does. Each test gets a fresh server from startServer and stops it in
 * stopServer. openMain logs in with a phone and password, openUserCenter switches tabs and finds
 * the fragment's view, and text turns a hidden field into null so that its absence can be
 * asserted. The last test changes the server's state partway through and pulls to refresh to see
 * the screen follow.
 */
package me.ele.youcai.supplier.biz.user;

import static me.ele.youcai.supplier.biz.home.MainScreens.click;
import static me.ele.youcai.supplier.biz.home.MainScreens.onServer;
import static me.ele.youcai.supplier.biz.home.MainScreens.openMain;
import static me.ele.youcai.supplier.biz.home.MainScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private SupplierServer server;

    @Before
    public void startServer() {
        // A new server per test keeps one test's edits, such as the receipt added below, out of
        // the next test.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main screen with its "mine" tab chosen; the user center's view. */
    static View openUserCenter(MainActivity main) {
        click(main.findViewById(R.id.main_bottom_tab_3_text));
        // The tab click gives no handle on the fragment, so the fragment manager's list is
        // searched for the first UserCenterFragment; finding none fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user center");
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Only a VISIBLE field yields its text; INVISIBLE and GONE both give null, which is what
        // assertNull checks for the should-pay line.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void theUserCenterShowsTheSuppliersStateFromTheServer() {
        View center = openUserCenter(openMain(server, "13800000001", "supplier123"));
        assertEquals("鲜丰蔬菜供应站", text(center, R.id.user_center_supplier_name_tv));
        assertEquals("02155500001", text(center, R.id.user_center_contact_tv));
        assertEquals("供应商ID：1001", text(center, R.id.user_id_tv));
        assertEquals("12680.5元", text(center, R.id.user_center_balance_value_tv));
        assertEquals("冻结金额：1200.0元", text(center, R.id.user_center_block_balance_value_tv));
        assertEquals("银行卡（已绑定）", text(center, R.id.user_center_bankcard_tv));
        assertEquals("5000.0元", text(center, R.id.user_center_recognizanceBalance_tv));
        // This supplier owes nothing more, so the should-pay line is hidden.
        assertNull(text(center, R.id.user_center_shouldPay_tv));
        assertEquals("V2.6.9", text(center, R.id.tv_upgrade));
    }

    @Test
    public void callServiceDialsTheServiceNumber() {
        MainActivity main = openMain(server, "13800000001", "supplier123");
        click(openUserCenter(main).findViewById(R.id.user_center_service_ll));
        // Robolectric records started intents instead of launching them; the next one must be a
        // dial intent that carries the service number.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055500000", dial.getDataString());
    }

    @Test
    public void pullingDownReloadsTheServersStateAndReopensTheGateOncePaid() {
        MainActivity main = openMain(server, "13800000002", "supplier456");
        View center = openUserCenter(main);
        assertEquals("1000.0元", text(center, R.id.user_center_recognizanceBalance_tv));
        // Worked numbers: 3000 is due and 1000 is held, so 3000 - 1000 = 2000 is still owed.
        assertEquals("应缴3000元，还需缴纳2000元", text(center, R.id.user_center_shouldPay_tv));
        assertEquals("银行卡（未绑定）", text(center, R.id.user_center_bankcard_tv));

        // Adds a 2000 receipt to the receipts array of the server state for id 1002, so the next
        // load should report 1000 + 2000 = 3000 held and nothing left to pay.
        onServer(server, 1002, s -> {
            JsonObject receipt = new JsonObject();
            receipt.addProperty("id", 99);
            receipt.addProperty("type", 1);
            receipt.addProperty("approveStatus", 1);
            receipt.addProperty("bankStatmentNo", "BS99");
            receipt.addProperty("payAmount", 2000);
            receipt.addProperty("uploadDate", 1714521600000L);
            s.getAsJsonArray("receipts").add(receipt);
        });
        // The bank card status is set to 1, after which the refreshed screen must read as under
        // review rather than unbound.
        server.setBankCardStatus(1002, 1);
        PullRefreshLayout refresh = center.findViewById(R.id.user_center_pull_refresh);
        refresh.autoRefresh(false);
        // The reload arrives asynchronously, so the assertions wait until the refresh has ended.
        AppTestSupport.waitFor("refreshed", () -> !refresh.isRefreshing());
        assertEquals("3000.0元", text(center, R.id.user_center_recognizanceBalance_tv));
        assertNull(text(center, R.id.user_center_shouldPay_tv));
        assertEquals("银行卡（审核中）", text(center, R.id.user_center_bankcard_tv));

        click(main.findViewById(R.id.main_bottom_tab_1_text));
        assertEquals(0, page(main));
        // Either no dialog was ever shown or the latest one is closed, so leaving the mine tab for
        // the first tab raises no prompt now that the deposit is paid.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
