/*
 * Robolectric tests that drive the order screens through the OrderScreens helpers against a stub
 * SupplierServer, which is started and logged into before each test and stopped after it. They
 * cover three areas: the status-tab page when the network is off, both before and after a
 * successful load; how the operate row's button acts for each order status in the cancel-request
 * and to-deliver tabs; and refusing a refund request with a typed reason. Each action is a view
 * click or an answer to the latest dialog. Replies arrive asynchronously, so the test then polls
 * with waitFor until the adapter or the server snapshot shows the expected state.
 */
package me.ele.youcai.supplier.bu.order;

import static me.ele.youcai.supplier.AppTestSupport.visibleTexts;
import static me.ele.youcai.supplier.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

/** The rules the order jobs rest on: offline tabs, the operate row by status group, reasons, load errors. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    /**
     * The order snapshot of this server is what every status assertion reads, through
     * OrderScreens.serverStatus.
     */
    private SupplierServer server;

    /**
     * Runs before every test, so each test starts logged in against a newly started server.
     */
    @Before
    public void logIn() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
    }

    /**
     * settle idles for half a second first, so replies still in flight are handled before the
     * server stops instead of landing in the next test.
     */
    @After
    public void stopServer() {
        OrderScreens.settle();
        server.stop();
    }

    /**
     * Simulates having no connection by clearing the shadow ConnectivityManager's active network
     * info; AppTestSupport.onWifi is what brings the network back.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void statusTabsOfflineShowTheRetryViewWithoutCacheAndTheCachedTabsAfterALoad() {
        offline();
        MainActivity first = OrderScreens.openMain();
        OrderStatusHolderFragment shop = OrderScreens.typePage(first, 0);
        // With no network and nothing loaded yet, the first type page shows its failure view with
        // the network-unavailable message.
        assertEquals(View.VISIBLE, shop.failedView.getVisibility());
        assertTrue(visibleTexts(shop.failedView).contains("网络不可用，请检查网络设置"));

        // Back online, tapping the failure message retries the load; loadedTypePage then waits
        // until the pager adapter exists, and by then the failure view must be hidden.
        AppTestSupport.onWifi();
        OrderScreens.click(shop.failedView.findViewById(R.id.tv_load_failed_msg));
        OrderScreens.loadedTypePage(first, 0);
        assertEquals(View.GONE, shop.failedView.getVisibility());

        // nothing listens on port 1: the tabs can only come from the cache
        offline();
        // Overwriting the stored API host affects the MainActivity opened next; its first tab
        // title must still be the pending tab, and a no-connection toast must also appear.
        me.ele.youcai.common.utils.PrefsUtils.putString(me.ele.youcai.common.utils.api.ApiConfig.API_HOST_KEY_NAME, "http://127.0.0.1:1");
        MainActivity again = OrderScreens.openMain();
        assertEquals("待确认", OrderScreensTest.tabTitles(OrderScreens.typePage(again, 0)).get(0));
        AppTestSupport.waitForToast("没有连接网络");
    }

    @Test
    public void theOperateRowActsByStatusGroup() {
        MainActivity main = OrderScreens.openMain();
        OrderStatusHolderFragment shop = OrderScreens.loadedTypePage(main, 0);
        // Position 3 of the shop type page is the cancel-request tab; the refresh and the wait for
        // exactly four orders make sure the rows are there before any lookup.
        OrderListFragment cancelling = OrderScreens.listPage(shop, 3);
        cancelling.refresh();
        waitFor("cancel requests", () -> cancelling.getAdapter().getOrderCount() == 4);
        // OrderScreens.row lays out this inner RecyclerView and searches it; with true it returns
        // the first row after the order's info row that holds an order_ok_tv.
        RecyclerView list = cancelling.getRecyclerView().getRecyclerView();

        // a refund request (31) asks whether the goods come back: yes -> 35
        OrderScreens.click(OrderScreens.row(list, "1202405180008", true).findViewById(R.id.order_ok_tv));
        // answerDialog reads the latest dialog's message before pressing its positive button, so
        // each status group is told apart by the question it asks.
        assertEquals("是否需要餐厅退回商品？", OrderScreens.answerDialog(true));
        waitFor("goods to come back", () -> OrderScreens.serverStatus(server, "1202405180008") == 35);
        // a cancel request (21) agreed: cancelled, paid online -> -10
        OrderScreens.click(OrderScreens.row(list, "1202405180007", true).findViewById(R.id.order_ok_tv));
        assertEquals("同意退单?", OrderScreens.answerDialog(true));
        waitFor("cancelled", () -> OrderScreens.serverStatus(server, "1202405180007") == -10);
        // returned goods (35) confirmed -> 36
        View returned = OrderScreens.row(list, "1202405170009", true);
        assertTrue(visibleTexts(returned).contains("确认收到退货"));
        OrderScreens.click(returned.findViewById(R.id.order_ok_tv));
        assertEquals("确认收到退货?", OrderScreens.answerDialog(true));
        waitFor("goods received", () -> OrderScreens.serverStatus(server, "1202405170009") == 36);
        AppTestSupport.waitForToast("已同意退单");
        // in customer service (36): nothing to press
        assertFalse(OrderScreens.row(list, "1202405170010", true).findViewById(R.id.order_ok_tv).isEnabled());

        // Position 1 is the to-deliver tab, which should hold two orders: a self-delivery one
        // whose button is disabled and one that can be shipped.
        OrderListFragment toDeliver = OrderScreens.listPage(shop, 1);
        toDeliver.refresh();
        waitFor("orders to deliver", () -> toDeliver.getAdapter().getOrderCount() == 2);
        RecyclerView deliver = toDeliver.getRecyclerView().getRecyclerView();
        // self delivery: disabled
        assertFalse(OrderScreens.row(deliver, "1202405190004", true).findViewById(R.id.order_ok_tv).isEnabled());
        OrderScreens.click(OrderScreens.row(deliver, "1202405190003", true).findViewById(R.id.order_ok_tv));
        assertEquals("确认发货?", OrderScreens.answerDialog(true));
        AppTestSupport.waitForToast("发货成功");
        assertEquals(30, OrderScreens.serverStatus(server, "1202405190003"));
    }

    @Test
    public void refusingARefundRequestOffersTheReturnReasonsAndKeepsTheOrder() {
        MainActivity main = OrderScreens.openMain();
        OrderListFragment cancelling = OrderScreens.listPage(OrderScreens.loadedTypePage(main, 0), 3);
        cancelling.refresh();
        waitFor("cancel requests", () -> cancelling.getAdapter().getOrderCount() == 4);
        View row = OrderScreens.row(cancelling.getRecyclerView().getRecyclerView(), "1202405180008", true);
        OrderScreens.click(row.findViewById(R.id.order_cancel_tv));
        RejectReasonActivity reject = AppTestSupport.followStart(main);
        // The cancel button opens the reject screen, which lists the refund-refusal reasons, among
        // them the goods-already-sent reason and the catch-all other reason.
        assertTrue(visibleTexts(reject.feedbackView).containsAll(Arrays.asList("商品已发出，无法退单", "其他原因")));

        // the last option takes free text
        android.widget.RadioGroup options = reject.findViewById(R.id.order_feedback_rg);
        // RadioGroup.check selects by view id, so 3 must be the id of the last option for the
        // typed text below to be sent.
        options.check(3);
        ((android.widget.EditText) reject.findViewById(R.id.order_feedback_et)).setText("已经送达并签收");
        OrderScreens.click(reject.findViewById(R.id.order_feedback_ok_tv));
        // The reject activity finishing is the signal that the refusal reply was handled.
        waitFor("refused", () -> reject.isFinishing());
        assertEquals("已拒绝退单", ShadowToast.getTextOfLatestToast());
        // Refusing leaves the order at 30 instead of cancelling it, and the snapshot stores the
        // typed text after the supplier-refusal prefix.
        assertEquals(30, OrderScreens.serverStatus(server, "1202405180008"));
        assertTrue(server.snapshot("orders").contains("供应商拒绝：已经送达并签收"));
    }
}
