/*
 * Drives the main screen under Robolectric against a stub supplier server that is started before
 * each test and stopped after it. Each test logs in through MainScreens.openMain, which goes
 * through the launcher. It then taps bottom-tab labels with MainScreens.click and reads the
 * pager's current item with page(). The cases cover a paid supplier moving between pages and how
 * they lay out, an unpaid supplier held on the user-center page, a frozen supplier shown a tip on
 * goods, and the two-press back exit. The frozen case edits the server's supplier record with
 * onServer before login, so the login sees the changed state.
 */
package me.ele.youcai.supplier.biz.home;

import static me.ele.youcai.supplier.biz.home.MainScreens.click;
import static me.ele.youcai.supplier.biz.home.MainScreens.onServer;
import static me.ele.youcai.supplier.biz.home.MainScreens.openMain;
import static me.ele.youcai.supplier.biz.home.MainScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.bu.goods.GoodsFragment;
import me.ele.youcai.supplier.bu.order.OrderTypeHolderFragment;
import me.ele.youcai.supplier.biz.user.UserCenterFragment;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SupplierServer server;

    @Before
    public void startServer() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the latest dialog Robolectric recorded. The test fails if none was shown or if it is
     * no longer showing. The cast fails with ClassCastException for any dialog that is not a
     * MaterialDialog.
     */
    private static MaterialDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    /**
     * Resolves a string resource through the app context, so assertions compare against exactly
     * the text the app itself shows.
     */
    private static String text(int id) {
        return AppTestSupport.app().getString(id);
    }

    /**
     * Builds the view's bounds in screen coordinates from getLocationOnScreen and its measured
     * size. For example, a view at (0, 1800) sized 1080x150 gives Rect(0, 1800, 1080, 1950). The
     * layout checks below compare these rects.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aPaidSupplierMovesBetweenTheThreePagesAndTheAgreementIsFetched() {
        // Supplier 13800000001 has paid, so it lands on page 0, the orders page.
        MainActivity main = openMain(server, "13800000001", "supplier123");
        assertEquals(0, page(main));
        // The parent of the order radio group is the bar above the tab strip. The strip must have
        // a height and start at or below the bar's bottom edge, so the two do not overlap.
        View orderBar = (View) main.findViewById(R.id.order_rgroup_order).getParent();
        Rect tabStrip = onScreen(main.findViewById(R.id.tab_layout));
        assertTrue(tabStrip.height() > 0 && tabStrip.top >= onScreen(orderBar).bottom);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        View badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_order_num);
        // The badge becomes visible only after the order count arrives, so the test waits for it.
        // Idling afterwards runs the layout pass that the visibility change queued, before
        // anything is measured.
        AppTestSupport.waitFor("first tab's count", () -> badge.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        Rect first = onScreen(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title));
        Rect second = onScreen(tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title));
        // The badge must fit between the first and second tab titles. The second title must have a
        // width and end inside the strip, so the badge cannot push tabs out of view.
        assertTrue(onScreen(badge).left >= first.right && onScreen(badge).right <= second.left);
        assertTrue(second.width() > 0 && second.right <= tabStrip.right);
        // Bottom tab labels 1, 2 and 3 map to pager items 0, 1 and 2.
        click(main.findViewById(R.id.main_bottom_tab_2_text));
        assertEquals(1, page(main));
        click(main.findViewById(R.id.main_bottom_tab_3_text));
        assertEquals(2, page(main));
        // Advances the main looper by one second, so the user-center page's queued work runs
        // before its header is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect header = onScreen(main.findViewById(R.id.user_center_go_supplier_ll));
        // The user-center header must not overlap the order bar or the goods title bar on screen,
        // which would mean pager pages drawing over one another.
        assertFalse(Rect.intersects(header, onScreen(orderBar)) || Rect.intersects(header, onScreen(
                (View) main.findViewById(R.id.goods_tv_title).getParent())));
        assertTrue(main.findViewById(R.id.main_bottom_tab_3_text).isSelected());
        click(main.findViewById(R.id.main_bottom_tab_1_text));
        assertEquals(0, page(main));
        // A paid supplier switches pages without any dialog ever being shown.
        assertNull(ShadowDialog.getLatestDialog());
        List<Class<?>> pages = new ArrayList<>();
        // Collects the classes of all attached fragments. containsAll accepts extra fragments in
        // any order.
        main.getSupportFragmentManager().getFragments().forEach(f -> pages.add(f.getClass()));
        assertTrue(pages.containsAll(Arrays.asList(OrderTypeHolderFragment.class, GoodsFragment.class,
                UserCenterFragment.class)));
        String agreement = server.baseUrl() + "/h5/agreement.html";
        // The agreement URL comes from the server in the background, so the test polls until
        // AppEnvironment holds the server's address plus the h5 path.
        AppTestSupport.waitFor("service agreement", () -> agreement.equals(AppEnvironment.getInstance().getServiceAgreement()));
    }

    @Test
    public void anUnpaidSupplierIsHeldOnTheUserCenterUntilTheDepositIsPaid() {
        // Supplier 13800000002 has not paid its deposit, so it opens directly on page 2 with the
        // third tab selected.
        MainActivity main = openMain(server, "13800000002", "supplier456");
        assertEquals(2, page(main));
        assertTrue(main.findViewById(R.id.main_bottom_tab_3_text).isSelected());
        // Both other tabs are tried in turn. Each shows the must-pay dialog, which back does not
        // close and only the positive button dismisses, leaving the pager on page 2 every time.
        for (int tab : new int[]{R.id.main_bottom_tab_1_text, R.id.main_bottom_tab_2_text}) {
            click(main.findViewById(tab));
            MaterialDialog dialog = shownDialog();
            assertEquals(text(R.string.must_pay_recognizance), dialog.getContentView().getText().toString());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            click(dialog.getActionButton(DialogAction.POSITIVE));
            assertFalse(dialog.isShowing());
            assertEquals(2, page(main));
        }
    }

    @Test
    public void aFrozenSupplierGetsTheFreezeTipOnGoodsAndGoesBack() {
        // Sets freezingStatus on supplier 1001 under the store's lock before login, so the login
        // response already carries the frozen state.
        onServer(server, 1001, s -> s.getAsJsonObject("supplier").addProperty("freezingStatus", 1));
        MainActivity main = openMain(server, "13800000001", "supplier123");
        // Starting from page 2 lets the check after the tip show that the pager did not stay on
        // goods.
        click(main.findViewById(R.id.main_bottom_tab_3_text));
        click(main.findViewById(R.id.main_bottom_tab_2_text));
        MaterialDialog tip = shownDialog();
        assertEquals(text(R.string.freeze_tip), tip.getContentView().getText().toString());
        click(tip.getActionButton(DialogAction.POSITIVE));
        assertEquals(2, page(main));
        // The orders page is not blocked for a frozen supplier. The latest dialog is still the
        // dismissed tip, and it must not be showing.
        click(main.findViewById(R.id.main_bottom_tab_1_text));
        assertEquals(0, page(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        // The first press only shows the exit toast. After 2.1 seconds that window has expired, so
        // the next press counts as a first press again, and only the press right after it finishes
        // the activity.
        MainActivity main = openMain(server, "13800000001", "supplier123");
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
