/*
 * Opens the in-app web screen in two ways and reads the URL its WebView last loaded. The first
 * test signs in, opens the main screen on its third page and taps each web row through openedUrl,
 * which clicks, idles and follows the started activity. The second test unlocks the login screen's
 * debug panel by hand, with seven taps and the password, and browses to a typed address.
 */
package me.ele.youcai.supplier.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.common.component.backdoor.BackdoorButton;
import me.ele.youcai.common.utils.api.HostConfig;
import me.ele.configmanager.ConfigManager;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import stubs.server.SupplierServer;

/** J52: the user center's web rows open the in-app browser on their pages. */
@RunWith(RobolectricTestRunner.class)
public class YcWebActivityTest {

    private static String openedUrl(MainActivity main, int row) {
        // Clicking starts the web screen; idling and following the start gives that screen's
        // instance, so its WebView can be read.
        main.findViewById(row).performClick();
        AppTestSupport.idle();
        YcWebActivity page = AppTestSupport.followStart(main);
        return shadowOf((WebView) page.findViewById(R.id.app_webview)).getLastLoadedUrl();
    }

    @Test
    public void theAgreementAndTheH5RowsLoadTheirResolvedUrls() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.loginAs(server, "13800000001", "supplier123");
            HostConfig.getInstance().setHost("https://youcai.h5.example");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.main_pager_vp)).setCurrentItem(2);
            String agreement = server.baseUrl() + "/h5/agreement.html";
            // The agreement address comes from the server, so the test waits until the app has
            // stored it before tapping the row.
            AppTestSupport.waitFor("agreement url", () -> agreement.equals(AppEnvironment.getInstance().getServiceAgreement()));

            assertEquals(agreement, openedUrl(main, R.id.user_center_agreement_ll));
            // These rows load addresses on a host of their own, not the one set on HostConfig
            // above.
            assertEquals("https://ycsupplier.h5.example/h5/#/billList", openedUrl(main, R.id.user_center_order_ll));
            assertEquals("https://ycsupplier.h5.example/h5/#/balanceList", openedUrl(main, R.id.user_center_balance_list_tv));
            assertEquals("https://ycsupplier.h5.example/h5/#/accountRule", openedUrl(main, R.id.user_center_rule_tv));
        } finally {
            server.stop();
        }
    }

    /** The debug panel behind the login screen's backdoor opens a typed address in the in-app browser. */
    @Test
    public void theDebugPanelOpensATypedAddress() {
        // A bare activity does the starting, so LoginActivity.start runs as it would from any
        // caller.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(host);
        LoginActivity login = AppTestSupport.followStart(host);
        // Seven quick taps, then the password that the remote config holds (its default when none is served).
        View backdoor = login.findViewById(R.id.login_backdoor_btn);
        for (int i = 0; i < 7; i++) {
            backdoor.performClick();
        }
        AppTestSupport.idle();
        // The taps open a password dialog, whose input gets the configured password or the default
        // when none is configured.
        MaterialDialog password = (MaterialDialog) ShadowDialog.getLatestDialog();
        password.getInputEditText().setText(ConfigManager.getString(BackdoorButton.DEBUG_PASSWORD_KEY, BackdoorButton.DEFAULT_PASSWORD));
        password.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle();
        // Accepting the right password brings up the debug panel in the dialog's place.
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.app_debugmode_url)).setText("h5.example/a b");
        panel.findViewById(R.id.app_debugmode_browse).performClick();
        AppTestSupport.idle();
        YcWebActivity page = AppTestSupport.followStart(login);
        assertEquals("http://h5.example/ab", shadowOf((WebView) page.findViewById(R.id.app_webview)).getLastLoadedUrl());
    }
}
