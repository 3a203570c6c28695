/*
 * Robolectric tests of the order screens; before each test a stub SupplierServer is started, a
 * login made and MainActivity opened, and after each test the test settles and the server stops.
 * They cover switching order types and opening search, the status tab titles and badge counts,
 * paging in the all tab, opening a detail from a row, accepting and rejecting a pending order,
 * keyword search and dialling the restaurant. Most tests first wait through pendingList or
 * loadedTypePage until server data has arrived. They then act by clicking views and check started
 * intents, toasts, adapter contents or the server's order snapshot. tabTitles is also used by
 * OrderRulesTest.
 */
package me.ele.youcai.supplier.bu.order;

import static me.ele.youcai.supplier.AppTestSupport.visibleTexts;
import static me.ele.youcai.supplier.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
import me.ele.youcai.supplier.component.ContainerActivity;
import stubs.server.SupplierServer;

/** The order jobs J13–J21, each run from the main screen after a login, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * Replaced in logIn before every test, so no test sees another test's server data.
     */
    private SupplierServer server;
    private MainActivity main;

    @Before
    public void logIn() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
        main = OrderScreens.openMain();
    }

    @After
    public void stopServer() {
        OrderScreens.settle();
        server.stop();
    }

    /**
     * Returns the inner RecyclerView of type 0's first status tab once at least one order has
     * loaded, so lookups by order id have bound rows to search.
     */
    private RecyclerView pendingList() {
        OrderListFragment pending = OrderScreens.listPage(OrderScreens.loadedTypePage(main, 0), 0);
        waitFor("pending orders", () -> pending.getAdapter().getOrderCount() > 0);
        return pending.getRecyclerView().getRecyclerView();
    }

    @Test
    public void j13TheRadioPairSwitchesOrderTypesAndTheSearchIconOpensSearch() {
        // The radio group's parent is used as the bar that holds both the order-type radio buttons
        // and the search icon.
        View bar = (View) main.findViewById(R.id.order_rgroup_order).getParent();
        OrderScreens.click(bar.findViewById(R.id.order_rbtn_platformOrder));
        // The type page whose argInt is 1 sits inside the OrderTypeHolderFragment, whose own pager
        // must now show item 1.
        OrderTypeHolderFragment holder = (OrderTypeHolderFragment) OrderScreens.typePage(main, 1).getParentFragment();
        assertEquals(1, holder.viewPager.getCurrentItem());

        OrderScreens.click(bar.findViewById(R.id.order_iv_search));
        // The search icon does not start a dedicated screen: it starts ContainerActivity and
        // passes SearchOrderFragment as the serializable class extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SearchOrderFragment.class, next.getSerializableExtra("class"));
    }

    @Test
    public void j14EachTypeShowsTheStatusTabsTheServerNames() {
        // Type 0 has seven tabs and type 1 has six, without the pending tab; the titles come from
        // the server, so these lists follow the stub's data.
        assertEquals(Arrays.asList("待确认", "待配送", "配送中", "取消处理中", "已完成", "售后", "全部"),
                tabTitles(OrderScreens.loadedTypePage(main, 0)));
        assertEquals(Arrays.asList("待配送", "配送中", "取消处理中", "已完成", "售后", "全部"),
                tabTitles(OrderScreens.loadedTypePage(main, 1)));
    }

    /**
     * Reads tv_title from each tab's custom view, in tab order; a page with no tabs yet gives an
     * empty list.
     */
    static java.util.List<String> tabTitles(OrderStatusHolderFragment page) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        android.support.design.widget.TabLayout tabs = page.dropDownTabLayout.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * A hidden badge counts as the empty string, which j15 uses to wait until the counts have
     * arrived.
     */
    static String badge(OrderStatusHolderFragment page, int tab) {
        android.support.design.widget.TabLayout tabs = page.dropDownTabLayout.findViewById(R.id.tab_layout);
        android.widget.TextView badge = tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_order_num);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void j15TheBadgesCountTheOrdersOfEachStatus() {
        OrderStatusHolderFragment shop = OrderScreens.loadedTypePage(main, 0);
        // Only the first badge is polled; the other four are read once it is no longer empty.
        waitFor("badges", () -> !badge(shop, 0).isEmpty());
        // pending, to deliver, delivering, cancel requests, unsettled
        assertEquals(Arrays.asList("2", "2", "2", "2", "1"),
                Arrays.asList(badge(shop, 0), badge(shop, 1), badge(shop, 2), badge(shop, 3), badge(shop, 4)));
    }

    @Test
    public void j16TheAllTabLoadsTenOrdersAPageAndTheNextPageOnScrolling() {
        OrderStatusHolderFragment shop = OrderScreens.loadedTypePage(main, 0);
        // Position 6 is the all tab. At ten orders a page, the sixteen orders expected below mean
        // the second page brings six.
        OrderListFragment all = OrderScreens.listPage(shop, 6);
        all.refresh();
        waitFor("first page", () -> all.getAdapter().getOrderCount() == 10);
        // scrollToEnd lays the list out at 1080 by 1920 and scrolls far past its end, which is
        // what makes the list ask for the next page.
        OrderScreens.scrollToEnd(all.getRecyclerView().getRecyclerView());
        waitFor("second page", () -> all.getAdapter().getOrderCount() == 16);
        // orderIds drops repeated ids because one order spans several adapter items, so indexes 0
        // and 15 are the first and the sixteenth orders.
        assertEquals("1202405200001", OrderScreens.orderIds(all.getAdapter()).get(0));
        assertEquals("1202405130016", OrderScreens.orderIds(all.getAdapter()).get(15));
    }

    @Test
    public void j17ARowOpensTheOrderDetail() {
        OrderScreens.click(OrderScreens.row(pendingList(), "1202405200001", false));
        // The detail is the activity that the row click started from main; the order id field
        // showing the id is the sign that the detail reply has arrived.
        OrderDetailActivity detail = AppTestSupport.followStart(main);
        waitFor("detail", () -> visibleTexts(detail.orderIdKv).contains("1202405200001"));
        java.util.List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待确认"));
        assertTrue(texts.toString(), texts.contains("老街面馆"));
        assertTrue(texts.toString(), texts.contains("上海青"));
    }

    @Test
    public void j18AcceptingAnOrderAsksFirstAndMovesItToDelivery() {
        View operate = OrderScreens.row(pendingList(), "1202405200001", true);
        OrderScreens.click(operate.findViewById(R.id.order_ok_tv));
        // Accepting asks first, then moves the order to status 20, and after the list reloads only
        // the other pending order remains.
        assertEquals("接单?", OrderScreens.answerDialog(true));
        AppTestSupport.waitForToast("接单成功");
        assertEquals(20, OrderScreens.serverStatus(server, "1202405200001"));
        // The list page is looked up again, and the wait ends only when its ids equal exactly the
        // one remaining order.
        OrderListFragment pending = OrderScreens.listPage(OrderScreens.typePage(main, 0), 0);
        waitFor("row gone", () -> OrderScreens.orderIds(pending.getAdapter()).equals(Arrays.asList("1202405200002")));
    }

    @Test
    public void j19RejectingAnOrderTakesAReasonAndCancelsIt() {
        View operate = OrderScreens.row(pendingList(), "1202405200001", true);
        OrderScreens.click(operate.findViewById(R.id.order_cancel_tv));
        RejectReasonActivity reject = AppTestSupport.followStart(main);
        // Confirming without picking a reason still sends one already chosen; the server note
        // shows that reason's text, and the order ends at -10.
        OrderScreens.click(reject.findViewById(R.id.order_feedback_ok_tv));
        waitFor("rejected", () -> reject.isFinishing());
        assertEquals("已拒单", ShadowToast.getTextOfLatestToast());
        assertEquals(-10, OrderScreens.serverStatus(server, "1202405200001"));
        assertTrue(server.snapshot("orders").contains("供应商拒单：商品库存不足"));
    }

    @Test
    public void j20SearchWantsAKeywordAndListsTheMatchingOrders() {
        OrderScreens.click(main.findViewById(R.id.order_iv_search));
        ContainerActivity search = AppTestSupport.followStart(main);
        View bar = search.getSupportActionBar().getCustomView();
        // An empty query only shows a toast asking for a keyword and starts no search.
        OrderScreens.click(bar.findViewById(R.id.iv_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) bar.findViewById(R.id.edit_query)).setText("1202405190004");
        OrderScreens.click(bar.findViewById(R.id.iv_search));
        // The results list is found by the recyclerView id and taken out of its EMRecyclerView
        // wrapper.
        RecyclerView list = search.findViewById(R.id.recyclerView) instanceof me.ele.components.recyclerview.EMRecyclerView
                ? ((me.ele.components.recyclerview.EMRecyclerView) search.findViewById(R.id.recyclerView)).getRecyclerView() : null;
        // More than one row is awaited, so that the order's info row and the rows after it are
        // bound before the lookup.
        waitFor("result", () -> OrderScreens.rows(list).size() > 1);
        assertTrue(visibleTexts(OrderScreens.row(list, "1202405190004", false)).contains("老街面馆"));
    }

    @Test
    public void j21TheRestaurantPhoneOpensTheDialer() {
        View info = OrderScreens.row(pendingList(), "1202405200001", false);
        OrderScreens.click(info.findViewById(R.id.order_phone_tv));
        // Tapping the phone field starts an ACTION_DIAL intent, which opens the dialer with the
        // number filled in rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110001", dial.getDataString());
    }
}
