/*
 * Exercises the tap sequence on the login screen that leads to the debug panel. unlock taps a
 * button seven times, types a password into the dialog that appears, confirms it and returns
 * whatever dialog is latest afterwards. The test shows that six taps open nothing, that a wrong
 * password gives an error toast, and that the configured password opens the panel.
 */
package me.ele.youcai.common.component.backdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ele.configmanager.ConfigManager;
import me.ele.youcai.common.R;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.user.Forms;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import stubs.server.SupplierServer;

/** The release build's way into the debug panel: 7 quick taps, then the password. */
@RunWith(RobolectricTestRunner.class)
public class BackdoorButtonTest {

    /** Taps the backdoor button 7 times and answers the password dialog; returns the dialog shown last. */
    public static Dialog unlock(Activity screen, int buttonId, String password) {
        // Seven taps are expected to bring up the password dialog; the test below checks that six
        // leave no dialog.
        for (int i = 0; i < 7; i++) {
            Forms.tap(screen, buttonId);
        }
        // The cast throws if the last tap showed something other than a MaterialDialog, and the
        // title check pins which one it is.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入密码", ask.getTitleView().getText().toString());
        ask.getInputEditText().setText(password);
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the main looper so any work posted by the confirm happens before the latest dialog
        // is read.
        AppTestSupport.idle();
        // After a wrong password this is not the panel; callers then check the toast instead.
        return ShadowDialog.getLatestDialog();
    }

    /** The password a tester is given: the remote config's value, or the code's default when none is served. */
    public static String password() {
        // Falls back to DEFAULT_PASSWORD when the remote config has no value under the key.
        return ConfigManager.getString(BackdoorButton.DEBUG_PASSWORD_KEY, BackdoorButton.DEFAULT_PASSWORD);
    }

    @Test
    public void sevenTapsAskForThePasswordThatOpensTheDebugPanel() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            UserManager.getInstance().clearLoginInfo();
            LoginActivity login = Forms.openLogin();
            // Clears the dialog record so the null check below sees only dialogs raised by these
            // taps.
            ShadowDialog.reset();
            for (int i = 0; i < 6; i++) {
                Forms.tap(login, me.ele.youcai.supplier.R.id.login_backdoor_btn);
            }
            assertNull(ShadowDialog.getLatestDialog());

            unlock(login, me.ele.youcai.supplier.R.id.login_backdoor_btn, "wrong");
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

            Dialog panel = unlock(login, me.ele.youcai.supplier.R.id.login_backdoor_btn, password());
            assertTrue(panel.isShowing());
            assertNotNull(panel.findViewById(R.id.app_debugmode_go_alpha_dev));
            // The panel's visible texts must include the version name line.
            assertTrue(AppTestSupport.visibleTexts(panel.getWindow().getDecorView()).toString().contains("版本名称：2.6.9"));
        } finally {
            server.stop();
        }
    }
}
