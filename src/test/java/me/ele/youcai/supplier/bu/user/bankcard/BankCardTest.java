/*
 * Drives the bank-card flows of the user center end to end under Robolectric, against a stub
 * SupplierServer that start creates before each test and stop shuts down after it. Most tests log
 * in as supplier 1003, whose card the server holds as refused, and walk from the user-center rows
 * through the bind form, the bank list, the SMS-code screen and the result screen.
 * UserCenterScreens does the clicking and typing and follows each activity a click starts. The
 * helpers chain: bindFormWithBank returns the bind form with a bank already chosen, and
 * sendCodeScreen fills the rest of that form and opens the code screen. Status changes made with
 * setBankCardStatus come before the screen that reads them is opened.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.click;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openFrom;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.texts;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.toast;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.type;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import me.ele.youcai.supplier.model.BankInfo;
import me.ele.youcai.supplier.utils.http.api.BankCardApi;
import stubs.server.SupplierServer;

/** J42–J46 with supplier 1003, whose card was refused, and the routing gates of the user center. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * A new server is created for each test, so card status, SMS codes and bindings changed in one
     * test never reach the next.
     */
    private SupplierServer server;

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * These credentials must match an account in the stub server's data. Some tests change this
     * supplier's card status before calling this method.
     */
    private MainActivity refusedCardUser() {
        return UserCenterScreens.open(server, "13800000003", "supplier789");
    }

    /** Clicks the row that shows the text (the list's item view takes the click). */
    private static void clickRow(Activity activity, String text) {
        // The bank list loads asynchronously. Without this wait, findAll could match no row and
        // the method would throw.
        AppTestSupport.waitFor("row " + text, () -> texts(activity).contains(text));
        // Each bank row shows its name in a view with id bank_choose_tv_name. Only a view whose
        // text equals the wanted text exactly is used.
        for (View v : UserCenterScreens.findAll(activity.getWindow().getDecorView(), R.id.bank_choose_tv_name)) {
            if (text.equals(((android.widget.TextView) v).getText().toString())) {
                View row = v;
                // The name view has no click listener of its own, so this walks up its parents to
                // the item view that takes the click.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                // Lets the selection that the click makes run on the main looper before the caller
                // presses confirm.
                AppTestSupport.idle();
                return;
            }
        }
        // Reached when the text was visible but no bank-name view held exactly that text.
        throw new AssertionError("no row " + text);
    }

    /** Bind form with the bank chosen through BankChooseActivity. */
    private BankCardBindActivity bindFormWithBank(MainActivity main, String bank) {
        // For the refused-card supplier, the cash row opens the bind form, as the first test
        // checks.
        BankCardBindActivity form = openRow(main, R.id.user_center_cash_rl);
        BankChooseActivity choose = openFrom(form, R.id.choose_bank_rl);
        clickRow(choose, bank);
        click(choose, R.id.bank_choose_btn_confirm);
        // Passes the chooser's result code and intent to the form, as the system does on finish,
        // so that the form shows the chosen bank.
        UserCenterScreens.answer(form, choose);
        return form;
    }

    private BankCardSendCodeActivity sendCodeScreen(MainActivity main) {
        BankCardBindActivity form = bindFormWithBank(main, "中国银行");
        // The spaces around and inside the name are deliberate: the result screen is later
        // expected to show the name with all of them removed.
        type(form, R.id.customer_name_et, " 刘 阳 ");
        // A 19-digit number; the result screen later shows only its first four and last four
        // digits.
        type(form, R.id.bank_no_et, "6216600000012345678");
        click(form, R.id.private_rb);
        // next_button is enabled only for a complete form, so every field above must be set before
        // this click can start the code screen.
        return openFrom(form, R.id.next_button);
    }

    @Test
    public void userCenterRoutesTheCardAndCashRowsByCardStatus() {
        // A refused card shows as the card label followed by the fail label. The cash row then
        // opens the bind form and toasts that a card is needed, while the card row opens the
        // result screen.
        MainActivity main = refusedCardUser();
        assertTrue(texts(main).contains(main.getString(R.string.bankcard) + main.getString(R.string.bind_fail)));
        Activity bind = openRow(main, R.id.user_center_cash_rl);
        assertTrue(bind instanceof BankCardBindActivity);
        assertEquals(main.getString(R.string.need_bind_bank_card), toast());
        Activity result = openRow(main, R.id.user_center_bankcard_rl);
        assertTrue(result instanceof BankCardBindResultActivity);
    }

    @Test
    public void aCardUnderReviewOnlyToastsOnCash() {
        // Status 1 is set before login so that the user center loads it; the result screen then
        // shows the approving text. With this status the cash row only toasts.
        server.setBankCardStatus(1003, 1);
        MainActivity main = refusedCardUser();
        click(UserCenterScreens.userCenter(main).getView(), R.id.user_center_cash_rl);
        assertEquals(main.getString(R.string.need_bind_bank_card), toast());
        // A null here means the cash click started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        BankCardBindResultActivity result = openRow(main, R.id.user_center_bankcard_rl);
        AppTestSupport.waitFor("status", () -> texts(result).contains(result.getString(R.string.bank_card_bind_status_in_approving)));
        assertEquals(View.GONE, result.findViewById(R.id.withdraw_button).getVisibility());
    }

    @Test
    public void frozenSupplierGetsTheFreezeTipInsteadOfACardScreen() {
        // Logs in as a different supplier; for that supplier neither row starts a screen, and the
        // card row shows the freeze tip in a dialog.
        MainActivity main = UserCenterScreens.open(server, "13800000002", "supplier456");
        click(UserCenterScreens.userCenter(main).getView(), R.id.user_center_bankcard_rl);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The tip is read from the window of the latest dialog, not from the main activity.
        assertTrue(AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.freeze_tip)));
        click(UserCenterScreens.userCenter(main).getView(), R.id.user_center_cash_rl);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bindFormEnablesNextOnlyForACompleteFormAndPassesTheBody() {
        MainActivity main = refusedCardUser();
        BankCardBindActivity form = bindFormWithBank(main, "中国银行");
        View next = form.findViewById(R.id.next_button);
        type(form, R.id.customer_name_et, " 刘 阳 ");
        click(form, R.id.private_rb);
        // With the name, bank and account type all set, an 11-digit number still leaves next
        // disabled; 19 digits enable it.
        type(form, R.id.bank_no_et, "62166000000");
        assertFalse("11 digits", next.isEnabled());
        type(form, R.id.bank_no_et, "6216600000012345678");
        assertTrue(next.isEnabled());
        BankCardSendCodeActivity code = openFrom(form, R.id.next_button);
        // The form hands its data to the code screen as a BankCardBindBody stored under the
        // "bind_info" extra.
        BankCardApi.BankCardBindBody body = (BankCardApi.BankCardBindBody) code.getIntent().getSerializableExtra("bind_info");
        // The body's mobile is expected to equal the token that UserManager holds for the
        // logged-in user.
        assertEquals(UserManager.getInstance().getToken(), body.getMobile());
    }

    @Test
    public void bankListReturnsTheChosenBankAndIgnoresAnEmptyConfirm() {
        BankCardBindActivity form = openRow(refusedCardUser(), R.id.user_center_cash_rl);
        BankChooseActivity choose = openFrom(form, R.id.choose_bank_rl);
        AppTestSupport.waitFor("banks", () -> texts(choose).contains("中国建设银行"));
        // Confirming before any bank is picked leaves the chooser open.
        click(choose, R.id.bank_choose_btn_confirm);
        assertFalse(choose.isFinishing());
        clickRow(choose, "招商银行");
        click(choose, R.id.bank_choose_btn_confirm);
        assertTrue(choose.isFinishing());
        // The result is read from the chooser's own shadow before answer passes it to the form.
        // Picking the row with this name returns the bank id "CMB".
        BankInfo bank = (BankInfo) shadowOf(choose).getResultIntent().getSerializableExtra(BankChooseActivity.EXTRA_BANK_DATA);
        assertEquals("CMB", bank.getBankId());
        UserCenterScreens.answer(form, choose);
        assertTrue(texts(form).contains("招商银行"));
    }

    @Test
    public void smsCodeBindsTheCardAndOpensTheApprovingResult() {
        MainActivity main = refusedCardUser();
        BankCardSendCodeActivity code = sendCodeScreen(main);
        View confirm = code.findViewById(R.id.confirm_commit_button);
        // This click asks the server to send a code. The two waits cover the server recording the
        // code and the countdown disabling the button.
        click(code, R.id.bank_card_count_down_text);
        AppTestSupport.waitFor("sms", () -> server.lastSmsCode("13800000003") != null);
        AppTestSupport.waitFor("countdown", () -> !code.findViewById(R.id.bank_card_count_down_text).isEnabled());
        // A code made only of spaces keeps confirm disabled.
        type(code, R.id.bind_bank_card_verify_code, "   ");
        assertFalse(confirm.isEnabled());
        // Types a code that surely differs from the one sent: "111111" if the server sent
        // "000000", otherwise "000000".
        type(code, R.id.bind_bank_card_verify_code, "000000".equals(server.lastSmsCode("13800000003")) ? "111111" : "000000");
        click(code, R.id.confirm_commit_button);
        // The wrong code is refused by the server's reply, so the toast arrives later and has to
        // be waited for.
        waitForToast("手机验证码错误");
        assertFalse(code.isFinishing());
        // The code the server sent finishes the screen with RESULT_OK and starts the result
        // screen, which shows the card as approving.
        type(code, R.id.bind_bank_card_verify_code, server.lastSmsCode("13800000003"));
        click(code, R.id.confirm_commit_button);
        AppTestSupport.waitFor("bound", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        BankCardBindResultActivity result = AppTestSupport.followStart(code);
        AppTestSupport.waitFor("status", () -> texts(result).contains("中国银行"));
        assertTrue(texts(result).contains(code.getString(R.string.bank_card_bind_status_in_approving)));
        // The number typed at sendCodeScreen, 6216600000012345678, is shown as its first four and
        // last four digits with the middle masked in groups of four.
        assertTrue(texts(result).contains("6216 **** **** 5678"));
        assertTrue(texts(result).contains("开户名称: 刘阳"));
    }

    @Test
    public void resultShowsTheRefusalWithRetryAndLaterTheBoundCard() {
        MainActivity main = refusedCardUser();
        // While the card is refused, the result screen shows the fail status and a visible
        // withdraw button. That button opens a new bind form and finishes the result screen.
        BankCardBindResultActivity result = openRow(main, R.id.user_center_bankcard_rl);
        AppTestSupport.waitFor("status", () -> texts(result).contains("招商银行"));
        assertTrue(texts(result).contains(result.getString(R.string.bank_card_bind_status_in_fail)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.withdraw_button).getVisibility());
        Activity retry = openFrom(result, R.id.withdraw_button);
        assertTrue(retry instanceof BankCardBindActivity);
        assertTrue(result.isFinishing());

        // Status 2 is shown as bound: the already-bound tip is visible and withdraw is hidden.
        // Opening the row again after the change makes the new screen load this status.
        server.setBankCardStatus(1003, 2);
        BankCardBindResultActivity bound = openRow(main, R.id.user_center_bankcard_rl);
        AppTestSupport.waitFor("status", () -> texts(bound).contains("招商银行"));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.bank_card_have_bind_tip_tv).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.withdraw_button).getVisibility());
    }
}
