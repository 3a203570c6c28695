package me.ele.youcai.supplier.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.common.utils.api.HostConfig;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

/** J52: the user center's web rows open the in-app browser on their pages. */
@RunWith(RobolectricTestRunner.class)
public class YcWebActivityTest {

    private static String openedUrl(MainActivity main, int row) {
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
            AppTestSupport.waitFor("agreement url", () -> agreement.equals(AppEnvironment.getInstance().getServiceAgreement()));

            assertEquals(agreement, openedUrl(main, R.id.user_center_agreement_ll));
            assertEquals("https://ycsupplier.h5.example/h5/#/billList", openedUrl(main, R.id.user_center_order_ll));
            assertEquals("https://ycsupplier.h5.example/h5/#/balanceList", openedUrl(main, R.id.user_center_balance_list_tv));
            assertEquals("https://ycsupplier.h5.example/h5/#/accountRule", openedUrl(main, R.id.user_center_rule_tv));
        } finally {
            server.stop();
        }
    }
}
