/*
 * Logs in as supplier 1001 and taps the PC-login row on the user-center page. It then checks the
 * started screen's title, and that the copy button puts the portal address on the clipboard and
 * shows a toast.
 */
package me.ele.youcai.supplier.biz.user;

import static me.ele.youcai.supplier.biz.home.MainScreens.click;
import static me.ele.youcai.supplier.biz.home.MainScreens.openMain;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class PcAccessActivityTest {
    @Test
    public void thePcLoginRowOpensTheScreenThatCopiesThePortalAddress() {
        // The server is started inside the test, and finally stops it even when an assertion
        // fails.
        SupplierServer server = AppTestSupport.startServer();
        try {
            MainActivity main = openMain(server, "13800000001", "supplier123");
            // The row is looked up in what UserCenterFragmentTest.openUserCenter returns for this
            // main screen.
            click(UserCenterFragmentTest.openUserCenter(main).findViewById(R.id.user_center_pcEntry_ll));
            PcAccessActivity access = AppTestSupport.followStart(main);
            assertEquals("电脑端登录", access.getSupportActionBar().getTitle().toString());
            click(access.findViewById(R.id.access_btn_copy));
            ClipboardManager clipboard = (ClipboardManager) access.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://portal.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("网址已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
