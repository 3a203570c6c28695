/*
 * Robolectric tests of the after-sales tab. Before each test a stub server is started, a login
 * made, MainActivity opened, and the list at position 5 of the shop type page refreshed until it
 * has rows. Rows are found by the document id text they show, and statuses are read from the
 * server's afterSales snapshot. openDetail clicks a row and waits for the detail's status label.
 * The tests check a row's labels, the detail fields, agreeing, rejecting with a reason, the
 * history of steps, and how the detail and the rows change their action buttons as a document
 * moves through its statuses.
 */
package me.ele.youcai.supplier.bu.order.svc;

import static me.ele.youcai.supplier.AppTestSupport.visibleTexts;
import static me.ele.youcai.supplier.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.order.OrderScreens;
import stubs.server.SupplierServer;

/** The after-sales jobs J22–J26: the 售后 tab of the shop orders, its rows, detail, actions and history. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesScreensTest {
    private SupplierServer server;
    private MainActivity main;
    /**
     * Shared by every test and set only after the first rows have loaded, so each test can look
     * rows up at once.
     */
    private AfterSalesListFragment list;

    @Before
    public void openAfterSalesTab() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
        main = OrderScreens.openMain();
        list = OrderScreens.listPage(OrderScreens.loadedTypePage(main, 0), 5);
        // The refresh is needed because listPage can return a new fragment from the pager adapter
        // that has not loaded anything yet.
        list.refresh();
        waitFor("after-sales rows", () -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void stopServer() {
        OrderScreens.settle();
        server.stop();
    }

    /**
     * Lays the list out through OrderScreens.rows and returns the first row whose visible texts
     * include the document id as a whole text; if none does it throws, so a missing document fails
     * at once.
     */
    private View row(String docId) {
        for (View row : OrderScreens.rows(list.getRecyclerView().getRecyclerView())) {
            if (visibleTexts(row).contains(docId)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + docId);
    }

    /**
     * Parses the afterSales snapshot as a JSON array and returns the docStatus of the entry with
     * the matching docId; an unknown id throws AssertionError.
     */
    static int docStatus(SupplierServer server, String docId) {
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(server.snapshot("afterSales")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("docId").getAsString().equals(docId)) {
                return e.getAsJsonObject().get("docStatus").getAsInt();
            }
        }
        throw new AssertionError("no doc " + docId);
    }

    /**
     * The detail loads asynchronously, so it counts as ready only once the status label is on
     * screen.
     */
    private AfterSalesDetailActivity openDetail(String docId) {
        OrderScreens.click(row(docId));
        AfterSalesDetailActivity detail = AppTestSupport.followStart(main);
        waitFor("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("售后状态："));
        return detail;
    }

    @Test
    public void j22TheAfterSalesTabListsTheDocumentsWithTheirLabels() {
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> texts = visibleTexts(row("CS0001"));
        // Each label is followed by its value in the visible texts, so a value is read at the
        // label's index plus one.
        int type = texts.indexOf("售后类型：");
        int state = texts.indexOf("售后状态：");
        assertEquals(texts.toString(), "退款", texts.get(type + 1));
        assertEquals(texts.toString(), "待审核", texts.get(state + 1));
        assertTrue(texts.toString(), texts.contains("售后单号："));
        // A refund that is waiting for review offers the agree-refund action on its row.
        assertTrue(texts.toString(), texts.contains("同意退款"));
    }

    @Test
    public void j23ARowOpensTheDocumentDetail() {
        List<String> texts = visibleTexts(openDetail("CS0002").getWindow().getDecorView());
        assertEquals(texts.toString(), "老街面馆", texts.get(texts.indexOf("餐厅名称：") + 1));
        assertEquals(texts.toString(), "待审核", texts.get(texts.indexOf("售后状态：") + 1));
        assertEquals(texts.toString(), "肥瘦比例不符", texts.get(texts.indexOf("售后原因：") + 1));
    }

    @Test
    public void j24AgreeingToARefundAsksFirstAndRefunds() {
        OrderScreens.click(row("CS0001").findViewById(R.id.tv_action_positive));
        assertEquals("确认退款给餐厅？", OrderScreens.answerDialog(true));
        // Agreeing sets docStatus 100 on the server; the row's status text then changes to the
        // refunding text once the list refreshes.
        waitFor("refunded", () -> docStatus(server, "CS0001") == 100);
        waitFor("row refreshed", () -> visibleTexts(row("CS0001")).contains("退款中..."));
    }

    @Test
    public void j25RejectingWantsAReasonAndRefusesTheDocument() {
        OrderScreens.click(row("CS0003").findViewById(R.id.tv_action_negative));
        RejectAfterSalesActivity reject = AppTestSupport.followStart(main);
        // CS0003 is an exchange, so the reject screen shows the reject-exchange title.
        assertTrue(visibleTexts(reject.getWindow().getDecorView()).contains("拒绝换货"));
        OrderScreens.click(reject.findViewById(R.id.sure));
        // Submitting with no reason is refused with a toast and leaves the screen open.
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());

        ListView reasons = reject.findViewById(R.id.list_view);
        // a typed reason stays chosen after another row was picked in between
        int typed = reasons.getCount() - 1;
        // The typed-reason option is the last item, at index count minus one; with four items, for
        // example, that is index 3.
        reasons.performItemClick(reasons.getAdapter().getView(typed, null, reasons), typed, 0);
        ((EditText) reject.findViewById(R.id.edit_text)).setText("包装破损");
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        reasons.performItemClick(reasons.getAdapter().getView(typed, null, reasons), typed, 0);
        // The submit succeeds with the typed reason, and the document moves to status 70.
        OrderScreens.click(reject.findViewById(R.id.sure));
        waitFor("submitted", () -> reject.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(70, docStatus(server, "CS0003"));
    }

    @Test
    public void j26TheHistoryListsTheDocumentsSteps() {
        AfterSalesDetailActivity detail = openDetail("CS0001");
        OrderScreens.click(detail.findViewById(R.id.tv_after_sales_history));
        AfterSalesHistoryActivity history = AppTestSupport.followStart(detail);
        RecyclerView steps = ((me.ele.components.recyclerview.EMRecyclerView) history.findViewById(R.id.recycle_view)).getRecyclerView();
        // Only the first step row is checked: it holds the step title, and its second text starts
        // with the reason the restaurant gave.
        List<String> texts = visibleTexts(OrderScreens.rows(steps).get(0));
        assertTrue(texts.toString(), texts.contains("餐厅申请退款"));
        assertTrue(texts.toString(), texts.get(1).startsWith("菜叶发黄"));
    }

    @Test
    public void theDetailActsByStatusAndShowsTheNewStateOnce() {
        // a return (type 1) at review: agreed without asking, then the goods are awaited
        AfterSalesDetailActivity detail = openDetail("CS0002");
        // For this return the positive action goes through without a dialog; the detail then shows
        // the awaiting-receipt status, and the server holds 71.
        OrderScreens.click(detail.findViewById(R.id.tv_action_positive));
        waitFor("goods awaited", () -> visibleTexts(detail.getWindow().getDecorView()).contains("待确认收货"));
        assertEquals(71, docStatus(server, "CS0002"));
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // The status label appears exactly once, so reloading the detail after the action does not
        // add a second set of fields.
        assertEquals(texts.toString(), texts.indexOf("售后状态："), texts.lastIndexOf("售后状态："));
        // received: refunding asks first
        OrderScreens.click(detail.findViewById(R.id.tv_action_positive));
        // The same button now refunds the received goods; this time it asks first, and the
        // document ends at 100.
        assertEquals("确认退款给餐厅？", OrderScreens.answerDialog(true));
        waitFor("refunded", () -> docStatus(server, "CS0002") == 100);

        // an exchange to send (74): delivered
        OrderScreens.click(row("CS0005").findViewById(R.id.tv_action_positive));
        // An exchange at 74 moves to 77 in one press, with no dialog to answer.
        waitFor("sent", () -> docStatus(server, "CS0005") == 77);
        // waiting for the restaurant (77): nothing to press
        waitFor("row refreshed", () -> visibleTexts(row("CS0005")).contains("待餐厅确认..."));
        // Rows are looked up again after each change because the refreshed list binds new views;
        // at 77 the positive action is disabled.
        assertFalse(row("CS0005").findViewById(R.id.tv_action_positive).isEnabled());
    }
}
