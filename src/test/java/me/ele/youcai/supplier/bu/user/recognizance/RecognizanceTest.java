/*
 * Checks the deposit-records screen that the user center's margin row opens. The screen shows one
 * ViewPager tab per record type. Each test starts a fresh stub server, logs in as a supplier that
 * either has records or has none, and reads each tab's fragment through the pager's adapter. Tabs
 * load their lists asynchronously, so each test waits on a tab's item count or text before
 * asserting.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import stubs.server.SupplierServer;

/** J49: the deposit records, one tab per record type. */
@RunWith(RobolectricTestRunner.class)
public class RecognizanceTest {
    private SupplierServer server;

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private RecognizanceListActivity records(String mobile, String password) {
        return openRow(UserCenterScreens.open(server, mobile, password), R.id.user_center_marginWater_tv);
    }

    /** The tab's fragment (0 all, 1 pay, 2 deduct, 3 refund). */
    private static RecognizanceFragment tab(RecognizanceListActivity list, int position) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.recognizance_viewpager);
        // Takes the fragment for the position from getItem on the pager's FragmentPagerAdapter.
        return (RecognizanceFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static List<String> texts(RecognizanceFragment tab) {
        return AppTestSupport.visibleTexts(tab.getView());
    }

    @Test
    public void eachTabListsItsTypeOfRecord() {
        RecognizanceListActivity list = records("13800000001", "supplier123");
        // Waits on both the refund tab and the all tab, since they load separately. The counts
        // asserted below are 6 for all, 4 for pay and 1 for deduct, matching this supplier's data
        // on the stub server.
        AppTestSupport.waitFor("records", () -> tab(list, 3).getAdapter().getItemCount() > 0
                && tab(list, 0).getAdapter().getItemCount() > 0);
        assertEquals(6, tab(list, 0).getAdapter().getItemCount());
        assertEquals(4, tab(list, 1).getAdapter().getItemCount());
        assertEquals(1, tab(list, 2).getAdapter().getItemCount());
        assertTrue(texts(tab(list, 2)).contains("KK20240415001"));
        assertTrue(texts(tab(list, 1)).containsAll(java.util.Arrays.asList("BS20240502004", "审核退回", "流水号与到账记录不符")));
        assertTrue(texts(tab(list, 3)).containsAll(java.util.Arrays.asList("200.00", "预计到账：2024-05-17")));
        // When the refund tab has records its tip view is visible; on the empty refund tab in the
        // next test it is hidden.
        assertEquals(View.VISIBLE, tab(list, 3).getView().findViewById(R.id.tipTextView).getVisibility());
    }

    @Test
    public void emptyTabsSayWhatIsMissingAndTheRefundTabDialsService() {
        // This supplier has no deduct or refund records, so both tabs show their empty texts.
        RecognizanceListActivity list = records("13800000003", "supplier789");
        AppTestSupport.waitFor("deduct empty", () -> texts(tab(list, 2)).contains(list.getString(R.string.no_deduct_record)));
        RecognizanceFragment refunds = tab(list, 3);
        // Matches the empty text as a substring of the joined list text, not as one whole entry.
        AppTestSupport.waitFor("refund empty", () -> texts(refunds).toString().contains("暂无退还记录"));
        assertEquals(View.GONE, refunds.getView().findViewById(R.id.tipTextView).getVisibility());
        // Clicking the empty view of the refund tab starts a dial intent for the service number.
        // getNextStartedActivity reads that intent without launching anything.
        refunds.getView().findViewById(R.id.tv_empty).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055500000", dial.getDataString());
    }
}
