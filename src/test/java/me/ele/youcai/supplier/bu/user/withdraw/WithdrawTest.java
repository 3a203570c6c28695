/*
 * Drives the withdraw screen from the user center against the server seeded as the class comment
 * says, and checks the hint, the split of the amount into funds, when the button is enabled, and
 * what the server records. Each test starts a fresh server and signs in before it runs, then stops
 * the server after, so balances never carry from one test to the next. open waits for the balance
 * line before it returns. confirm taps the button, accepts the dialog and idles, so assertions run
 * only after the request has been handled.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.click;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.texts;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.toast;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.type;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import stubs.server.SupplierServer;

/** J47 with supplier 1001: balance 12680.5, 1200 blocked, 3000 without payment days, card bound. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private SupplierServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = AppTestSupport.startServer();
        // Signing in needs the server up, so the server is started first.
        main = UserCenterScreens.open(server, "13800000001", "supplier123");
    }

    @After
    public void stop() {
        server.stop();
    }

    private WithdrawActivity open() {
        WithdrawActivity w = openRow(main, R.id.user_center_cash_rl);
        // The screen loads its balance asynchronously; waiting for the line about the 3000.0 keeps
        // later assertions from reading a screen that is still empty.
        AppTestSupport.waitFor("balance", () -> texts(w).contains("其中3000.0元无账期，可立即到账"));
        return w;
    }

    private static String text(WithdrawActivity w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /**
     * The withdraw button only opens a confirmation dialog, and the request goes out when its
     * positive button is pressed; idling afterwards lets the reply be handled.
     */
    private static void confirm(WithdrawActivity w) {
        click(w, R.id.withdraw_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void withdrawSplitsTheAmountAndPaysItOut() {
        WithdrawActivity w = open();
        // The maximum is the balance minus the blocked part: 12680.5 - 1200 = 11480.5.
        assertEquals("最多可提现11480.5元", ((TextView) w.findViewById(R.id.withdraw_get_amount_et)).getHint().toString());
        type(w, R.id.withdraw_get_amount_et, "5000");
        assertTrue(w.findViewById(R.id.withdraw_button).isEnabled());
        // 5000 splits into the 3000 with no payment days and the remaining 2000 with seven payment
        // days.
        assertEquals("3000.0元，无账期", text(w, R.id.first_funds_tv));
        assertEquals("2000.0元，账期7天", text(w, R.id.second_funds_tv));
        confirm(w);
        waitForToast(w.getString(R.string.withdraw_cash_success));
        assertTrue(w.isFinishing());
        assertTrue(server.snapshot("withdrawals"), server.snapshot("withdrawals").contains("\"amount\":5000.0"));
        // After paying out 5000, the stored balance drops from 12680.5 to 7680.5.
        assertTrue(server.snapshot("suppliers").contains("\"balance\":7680.5"));
    }

    @Test
    public void amountLimitsGateTheButton() {
        WithdrawActivity w = open();
        View button = w.findViewById(R.id.withdraw_button);
        type(w, R.id.withdraw_get_amount_et, "2000");
        // 2000 fits within the 3000 without payment days, so the second fund row stays hidden and
        // the first row shows the amount as typed.
        assertEquals(View.GONE, w.findViewById(R.id.withdraw_second_returns_rl).getVisibility());
        assertEquals("2000元，无账期", text(w, R.id.first_funds_tv));
        // 60000 is refused with a toast, and the field keeps its previous 2000.
        type(w, R.id.withdraw_get_amount_et, "60000");
        assertEquals(w.getString(R.string.withdraw_cash_beyond_the_limit), toast());
        assertEquals("2000", text(w, R.id.withdraw_get_amount_et));
        // 11480.51 is one cent above the 11480.5 maximum.
        type(w, R.id.withdraw_get_amount_et, "11480.51");
        assertFalse("above the available balance", button.isEnabled());
        type(w, R.id.withdraw_get_amount_et, "0");
        assertFalse(button.isEnabled());
    }

    @Test
    public void aBalanceSpentMeanwhileIsReportedAndReloaded() {
        WithdrawActivity stale = open();
        WithdrawActivity other = open();
        // Two screens are open on the same balance, and the other one spends 11000, leaving
        // 11480.5 - 11000 = 480.5.
        type(other, R.id.withdraw_get_amount_et, "11000");
        confirm(other);
        waitForToast(other.getString(R.string.withdraw_cash_success));
        type(stale, R.id.withdraw_get_amount_et, "1000");
        // The stale screen still shows 11480.5 as available, so 1000 passes its own checks and
        // only the server refuses it.
        confirm(stale);
        waitForToast(stale.getString(R.string.withdraw_cash_not_sufficient_fund));
        AppTestSupport.waitFor("reload", () -> "最多可提现480.5元".equals(
                String.valueOf(((TextView) stale.findViewById(R.id.withdraw_get_amount_et)).getHint())));
        // After the refusal the screen stays open, reloads its hint to 480.5 and clears the typed
        // amount.
        assertFalse(stale.isFinishing());
        assertEquals("", text(stale, R.id.withdraw_get_amount_et));
    }
}
