/*
 * Tests the voice-code link, password reset from the login screen, password change from the
 * user-center row, and registration, plus those forms' checks and server refusals, each against a
 * new stub server. fillAndSubmit is the shared path. It types the phone only when that field is
 * enabled, then requests an SMS code and types it. It types the captcha read back from the server
 * and both passwords, then taps submit. A test judges success by the activity finishing, then by
 * logging in to the server with the new password or by finding the new account in the server
 * snapshot.
 */
package me.ele.youcai.supplier.biz.user;

import static me.ele.youcai.supplier.biz.user.Forms.tap;
import static me.ele.youcai.supplier.biz.user.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.VerifyCodeEditText;
import stubs.server.SupplierServer;

/** Voice code, reset/change password and register: the forms of SetPasswordFragment and the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFormsTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills phone (when editable), SMS code, captcha and both passwords, then taps the submit button. */
    private void fillAndSubmit(Activity screen, String mobile, String password0, String password1) {
        // The change-password screen fills in and disables the phone field, so typing is skipped
        // there. The mobile is still used to request and look up the SMS code.
        if (screen.findViewById(R.id.et_phone_number).isEnabled()) {
            type(screen, R.id.et_phone_number, mobile);
        }
        type(screen, R.id.verify_code, Forms.requestSmsCode(screen, server, mobile));
        Forms.typeCaptcha(screen, server);
        type(screen, R.id.et_password0, password0);
        type(screen, R.id.et_password1, password1);
        tap(screen, R.id.sure);
    }

    @Test
    public void theVoiceCodeLinkCallsAndTellsTheUserToAnswer() {
        LoginActivity login = Forms.openLogin();
        type(login, R.id.et_phone_number, "13800000001");
        // The voice-code link makes the server issue a code for the phone, which lastSmsCode then
        // returns. The dialog appears asynchronously, so the test waits for it before reading its
        // content.
        tap(login, R.id.tv_tel_verify_code);

        AppTestSupport.waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请留意来电, 接听验证码", dialog.getContentView().getText().toString());
        assertNotNull(server.lastSmsCode("13800000001"));
    }

    @Test
    public void forgotPasswordOpensTheResetWhichSetsTheNewPasswordOnTheServer() {
        LoginActivity login = Forms.openLogin();
        tap(login, R.id.tv_login_password);
        // In password mode the same view becomes the forgot-password link and opens
        // ModifyPasswordActivity.
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.tv_tel_verify_code)).getText().toString());
        tap(login, R.id.tv_tel_verify_code);
        ModifyPasswordActivity reset = AppTestSupport.followStart(login);
        assertTrue(AppTestSupport.visibleTexts(reset.getWindow().getDecorView()).contains("重置密码"));

        fillAndSubmit(reset, "13800000002", "newpass1", "newpass1");
        AppTestSupport.waitFor("reset", reset::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Logging in to the server with the new password must return a token, which shows the
        // reset reached the server.
        assertNotNull(AppTestSupport.loginAs(server, "13800000002", "newpass1").getToken());
    }

    @Test
    public void theUserCenterRowChangesThePasswordOfTheLoggedInMobile() {
        MainActivity main = Forms.openMain(server, "13800000001", "supplier123");
        tap(main, R.id.user_center_password_ll);
        ModifyPasswordActivity change = AppTestSupport.followStart(main);
        assertTrue(AppTestSupport.visibleTexts(change.getWindow().getDecorView()).contains("修改密码"));
        // The phone field shows the logged-in mobile and is disabled, so fillAndSubmit skips
        // typing it.
        VerifyCodeEditText phone = (VerifyCodeEditText) change.findViewById(R.id.et_phone_number);
        assertEquals("13800000001", phone.getText());
        assertFalse(phone.isEnabled());

        fillAndSubmit(change, "13800000001", "changed1", "changed1");
        AppTestSupport.waitFor("change", change::isFinishing);
        assertNotNull(AppTestSupport.loginAs(server, "13800000001", "changed1").getToken());
    }

    @Test
    public void registerStartedByIntentCreatesTheAccountAndLogsIn() {
        // Nothing in the app starts RegisterActivity; the manifest lets an explicit intent open it.
        Intent intent = new Intent(AppTestSupport.app(), RegisterActivity.class);
        // AppTestSupport.launch opens the activity from the explicit intent.
        RegisterActivity register = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.visibleTexts(register.getWindow().getDecorView()).contains("注册"));

        fillAndSubmit(register, "13900000009", "mypass9", "mypass9");
        AppTestSupport.waitFor("register", register::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Registering also logs in. The next activity started is the main screen, UserManager
        // holds the new mobile, and the server's accounts snapshot contains it.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000009", UserManager.getInstance().getAccountMobile());
        assertTrue(server.snapshot("accounts").contains("13900000009"));
    }

    @Test
    public void passwordChecksAndRefusedSubmitsToastAndLoadANewCaptcha() {
        RegisterActivity register = AppTestSupport.launch(new Intent(AppTestSupport.app(), RegisterActivity.class));
        // An empty confirmation toasts first. Then a mismatched confirmation, abc123 against
        // abc124, toasts its own message.
        fillAndSubmit(register, "13800000003", "abc123", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        tap(register, R.id.et_password1);
        type(register, R.id.et_password1, "abc124");
        tap(register, R.id.sure);
        assertEquals("两次密码不一致,请重新填写", ShadowToast.getTextOfLatestToast());

        // the server refuses a mobile that is taken; the form then needs a new captcha
        CaptchaEditText captcha = (CaptchaEditText) register.findViewById(R.id.captcha_code);
        // Records the tick before resubmitting. With matching passwords the request now reaches
        // the server, which refuses the taken mobile. The form then empties the captcha and loads
        // one with a new tick.
        String tick = captcha.getTick();
        type(register, R.id.et_password1, "abc123");
        tap(register, R.id.sure);
        AppTestSupport.waitFor("new captcha", () -> !captcha.getTick().equals(tick));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("", captcha.getText());
        assertFalse(register.isFinishing());

        // the reset refuses a wrong SMS code the same way
        ModifyPasswordActivity reset = AppTestSupport.launch(new Intent(AppTestSupport.app(), ModifyPasswordActivity.class));
        // The reset screen opened directly has an editable phone field. The SMS code 000000 is
        // refused by the server, and the form loads a new captcha just as register does.
        type(reset, R.id.et_phone_number, "13800000003");
        type(reset, R.id.verify_code, "000000");
        String resetTick = Forms.typeCaptcha(reset, server);
        type(reset, R.id.et_password0, "abc123");
        type(reset, R.id.et_password1, "abc123");
        tap(reset, R.id.sure);
        CaptchaEditText resetCaptcha = (CaptchaEditText) reset.findViewById(R.id.captcha_code);
        AppTestSupport.waitFor("new captcha", () -> !resetCaptcha.getTick().equals(resetTick));
        assertEquals("手机验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
