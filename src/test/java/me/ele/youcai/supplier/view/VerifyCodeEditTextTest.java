/*
 * Checks the login screen's SMS-code button. It is enabled only once the phone field holds an
 * 11-digit number. After a code is requested it shows a countdown and stays disabled, even when
 * the number changes. Advancing the main looper's clock by the full minute brings back the
 * original label and enables the button. The server is stopped in finally, so a failed assertion
 * does not leave it running.
 */
package me.ele.youcai.supplier.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.user.Forms;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeEditTextTest {
    @Test
    public void theCodeButtonSendsACodeAndCountsDownBeforeItCanSendAgain() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            UserManager.getInstance().clearLoginInfo();
            LoginActivity login = Forms.openLogin();
            CountDownTextView button = (CountDownTextView) login.findViewById(R.id.count_down_text);
            // Kept so that, after the countdown ends, the button can be checked for its original
            // text.
            String label = button.getText().toString();
            assertFalse(button.isEnabled());
            // Ten digits leave the button disabled; the eleven-digit number on the next typing
            // enables it.
            Forms.type(login, R.id.et_phone_number, "1380000000");
            assertFalse(button.isEnabled());
            Forms.type(login, R.id.et_phone_number, "13800000001");
            assertTrue(button.isEnabled());

            assertNotNull(Forms.requestSmsCode(login, server, "13800000001"));
            // The countdown text already reads 59 seconds as soon as the request returns.
            assertEquals("59秒后重新获取", button.getText().toString());
            assertFalse(button.isEnabled());
            // a number typed meanwhile does not enable it while it counts
            Forms.type(login, R.id.et_phone_number, "13800000002");
            assertFalse(button.isEnabled());

            // idleFor moves the paused main looper's clock 30 seconds ahead and runs the ticks due
            // in that time, so 59 becomes 29.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("29秒后重新获取", button.getText().toString());
            // Another 30 seconds passes the end of the 60-second count, so the label and the
            // enabled state come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(label, button.getText().toString());
            assertTrue(button.isEnabled());
        } finally {
            server.stop();
        }
    }
}
