/*
 * Runs the login screen as the launcher opens it when no login is saved, against a new stub server
 * for each test. Forms helpers fill the fields. The captcha code is read back from the server by
 * the captcha's tick, and SMS codes are read back the same way. The cases are password login,
 * SMS-code login, a login the server refuses, and the local input checks, which must toast without
 * any request reaching the server.
 */
package me.ele.youcai.supplier.biz.user;

import static me.ele.youcai.supplier.biz.user.Forms.tap;
import static me.ele.youcai.supplier.biz.user.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.view.CaptchaEditText;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensTheMainScreen() {
        LoginActivity login = Forms.openLogin();
        // tv_login_password switches the form to password mode, where verify_code_view takes the
        // password instead of an SMS code.
        tap(login, R.id.tv_login_password);
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.verify_code_view, "supplier123");
        Forms.typeCaptcha(login, server);
        tap(login, R.id.sure);

        // Login runs in the background, and the login activity finishing marks success.
        AppTestSupport.waitFor("main screen", () -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, UserManager.getInstance().getSupplierId());
        // The saved LOGININFO preference must contain the new token, so a later launch can go
        // straight to the main screen.
        assertTrue(PrefsUtils.getString("LOGININFO", "").contains(UserManager.getInstance().getToken()));
        // followStart picks up the activity that login started. After idling, its visible texts
        // must include the asserted name, which shows the main screen loaded the account's data.
        MainActivity main = AppTestSupport.followStart(login);
        AppTestSupport.idle();
        assertTrue(AppTestSupport.visibleTexts(main.getWindow().getDecorView()).contains("鲜丰蔬菜供应站"));
    }

    @Test
    public void smsCodeLoginOpensTheMainScreen() {
        LoginActivity login = Forms.openLogin();
        type(login, R.id.et_phone_number, "13800000002");
        // The SMS code is requested from the server first and then typed. This mobile logs in as
        // supplier 1002.
        type(login, R.id.verify_code_view, Forms.requestSmsCode(login, server, "13800000002"));
        Forms.typeCaptcha(login, server);
        tap(login, R.id.sure);

        AppTestSupport.waitFor("main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1002, UserManager.getInstance().getSupplierId());
    }

    @Test
    public void aRefusedLoginToastsTheServerMessageAndLoadsANewCaptcha() {
        LoginActivity login = Forms.openLogin();
        tap(login, R.id.tv_login_password);
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.verify_code_view, "wrong-password");
        // typeCaptcha returns the tick of the captcha it used, so a different tick afterwards
        // shows a new captcha was loaded after the refusal.
        String firstTick = Forms.typeCaptcha(login, server);
        tap(login, R.id.sure);

        CaptchaEditText captcha = (CaptchaEditText) login.findViewById(R.id.captcha_code);
        AppTestSupport.waitFor("new captcha", () -> !captcha.getTick().equals(firstTick));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // On refusal the captcha field is emptied, the screen stays open and no token is stored.
        assertEquals("", captcha.getText());
        assertTrue(!login.isFinishing());
        assertEquals("", UserManager.getInstance().getToken());
    }

    @Test
    public void eachInputCheckToastsItsMessageAndSendsNothing() {
        LoginActivity login = Forms.openLogin();
        // One valid captcha is read once and reused in every case, because no case should reach
        // the server and use it up.
        Forms.typeCaptcha(login, server);
        String captcha = ((CaptchaEditText) login.findViewById(R.id.captcha_code)).getText();
        String[][] cases = {
                // phone, code, captcha, toast
                {"", "123456", captcha, "请填写手机号"},
                {"1380000000", "123456", captcha, "请输入正确的手机号码"},
                {"13800000001", "", captcha, "请填写手机验证码"},
                {"13800000001", "12345", captcha, "手机验证码错误"},
                {"13800000001", "123456", "", "请填写图形验证码"},
        };
        // Each row replaces all three fields, taps submit and expects its toast. For example, the
        // 10-digit phone and the 5-digit code are each rejected on the screen. The assertion
        // message shows the inputs of any row that fails.
        for (String[] c : cases) {
            type(login, R.id.et_phone_number, c[0]);
            type(login, R.id.verify_code_view, c[1]);
            ((CaptchaEditText) login.findViewById(R.id.captcha_code)).getEditText().setText(c[2]);
            tap(login, R.id.sure);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // In password mode an empty password gets its own toast.
        tap(login, R.id.tv_login_password);
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.verify_code_view, "");
        ((CaptchaEditText) login.findViewById(R.id.captcha_code)).getEditText().setText(captcha);
        tap(login, R.id.sure);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        // none of them reached the server: the captcha is still unused
        assertNotEquals(null, server.captchaCode(((CaptchaEditText) login.findViewById(R.id.captcha_code)).getTick()));
        assertTrue(!login.isFinishing());
    }
}
