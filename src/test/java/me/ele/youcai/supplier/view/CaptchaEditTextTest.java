/*
 * Tests the captcha field on the login screen against the server. The tick it holds must match the
 * server's latest, the picture must load, the switch must fetch a new captcha, and a failed fetch
 * must keep the old tick and enable the controls again. A second test builds an EasyEditText from
 * attributes to check that the text the layout gives survives the field's setup.
 */
package me.ele.youcai.supplier.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.user.Forms;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaEditTextTest {
    @Test
    public void theLoginScreenLoadsACaptchaAndTheSwitchLoadsAnother() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            // Clearing any saved login makes the login screen open in its ordinary state.
            UserManager.getInstance().clearLoginInfo();
            LoginActivity login = Forms.openLogin();
            CaptchaEditText captcha = (CaptchaEditText) login.findViewById(R.id.captcha_code);
            ImageView picture = (ImageView) login.findViewById(R.id.easy_edit_pic_code);
            // The tick is filled only after the server replies, so the test waits for it to become
            // non-empty.
            AppTestSupport.waitFor("captcha", () -> !captcha.getTick().isEmpty());
            String first = captcha.getTick();
            assertEquals(server.lastCaptchaTick(), first);
            AppTestSupport.waitFor("captcha picture", () -> picture.getDrawable() instanceof BitmapDrawable);

            Forms.tap(login, R.id.easy_edit_switch_pic_code);
            // A new tick from the server differs from the first one, which is what the wait looks
            // for.
            AppTestSupport.waitFor("another captcha", () -> !captcha.getTick().equals(first));
            assertEquals(server.lastCaptchaTick(), captcha.getTick());

            // without the server the tick stays and the picture and switch can be tapped again
            String second = captcha.getTick();
            server.stop();
            // With the server down, the reload fails; the switch being enabled again shows that
            // the failure was handled.
            Forms.tap(picture);
            AppTestSupport.waitFor("failure", () -> login.findViewById(R.id.easy_edit_switch_pic_code).isEnabled());
            assertEquals(second, captcha.getTick());
            assertTrue(picture.isEnabled());
            assertNotEquals("", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A text that the layout gives stays once the field has set up its input type. */
    @Test
    public void aFieldShowsTheTextItsLayoutGives() {
        // The attribute set supplies android:text the way an inflated layout would.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "13800000000").build();
        assertEquals("13800000000", new EasyEditText(AppTestSupport.app(), attrs).getText());
    }
}
