/*
 * Exercises the goods page: filtering by status and by category, the per-row operation menu,
 * search, the big-picture dialog, and two refusals. Each test logs in to a fresh stub server and
 * opens the goods page through GoodsScreens, which waits for the first page of rows. Each action
 * is checked on both sides, in the products the server holds and in the names the list fragment
 * shows, and waitFor is used wherever a reload follows.
 */
package me.ele.youcai.supplier.bu.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.component.ContainerActivity;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsFlowTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J27/J28: all goods first; the title's dropdown (pseudo entries, then the tree's categories) filters by status or category. */
    @Test
    public void goodsListFiltersBySupplyStatusAndCategory() {
        MainActivity main = GoodsScreens.openGoodsPage();
        GoodsFragment goods = GoodsScreens.fragment(main, GoodsFragment.class);
        // The unfiltered first page holds six products, and the title reads all goods.
        assertEquals(6, GoodsScreens.names(goods).size());
        assertEquals(main.getString(R.string.all_goods), ((android.widget.TextView) main.findViewById(R.id.goods_tv_title)).getText().toString());

        main.findViewById(R.id.goods_tv_title).performClick();
        // The title click shows a popup window. Robolectric keeps the latest popup, and its grid
        // holds the filter entries.
        PopupWindow popup = shadowOf(AppTestSupport.app()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.popupwindow_lv_data);
        // Position 3 holds 蔬菜, the first category from the tree, which places the pseudo entries
        // at positions 0 to 2.
        assertEquals("蔬菜", ((me.ele.youcai.supplier.model.Category) grid.getAdapter().getItem(3)).getName());
        // Position 2 is the supplied filter: the list reloads to three products, and the title
        // changes to match.
        grid.performItemClick(null, 2, 2);
        AppTestSupport.waitFor("supplied goods", () -> GoodsScreens.names(goods).size() == 3);
        assertEquals(Arrays.asList("东北大米", "五花肉", "上海青"), GoodsScreens.names(goods));
        assertEquals(main.getString(R.string.supplied_goods), ((android.widget.TextView) main.findViewById(R.id.goods_tv_title)).getText().toString());

        main.findViewById(R.id.goods_tv_title).performClick();
        // The popup is shown again, and position 4, a later category, narrows the list to 五花肉
        // alone.
        grid.performItemClick(null, 4, 4);
        AppTestSupport.waitFor("meat goods", () -> GoodsScreens.names(goods).equals(Arrays.asList("五花肉")));
    }

    /** J29: supply a stopped product, then delete one: the server holds both, the deleted row leaves, no menu comes back. */
    @Test
    public void operationMenuSuppliesAndDeletes() {
        MainActivity main = GoodsScreens.openGoodsPage();
        GoodsFragment goods = GoodsScreens.fragment(main, GoodsFragment.class);
        GoodsScreens.tapRow(goods, "大白菜");
        // A stopped product's menu offers supply, edit and delete, in that order.
        assertEquals(Arrays.asList(main.getString(R.string.supply), main.getString(R.string.edit), main.getString(R.string.delete)),
                GoodsScreens.dialog().getItems().stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
        GoodsScreens.choose(main.getString(R.string.supply));
        // Supply asks for confirmation before the request is made.
        GoodsScreens.confirm();
        AppTestSupport.waitForToast(main.getString(R.string.supply_success));
        // After supplying, the server's status for product 3002 is 1.
        assertEquals(1, GoodsScreens.product(server, 3002).get("status").getAsInt());

        GoodsScreens.tapRow(goods, "胡萝卜");
        GoodsScreens.choose(main.getString(R.string.delete));
        GoodsScreens.confirm();
        AppTestSupport.waitForToast(main.getString(R.string.delete_success));
        // Deleting sets the server's status to -1 rather than removing the record, while the row
        // leaves the list.
        assertEquals(-1, GoodsScreens.product(server, 3004).get("status").getAsInt());
        assertFalse(GoodsScreens.names(goods).contains("胡萝卜"));
        Dialog last = ShadowDialog.getLatestDialog();
        // The latest dialog must be closed, so the menu did not open again on a row that is gone.
        assertFalse("the menu opened again for the deleted product", last.isShowing());
    }

    /** J30: the search icon opens the search page; an empty keyword toasts, a keyword lists the matches. */
    @Test
    public void searchFindsGoodsByKeyword() {
        MainActivity main = GoodsScreens.openGoodsPage();
        main.findViewById(R.id.goods_iv_search).performClick();
        ContainerActivity search = GoodsScreens.follow(main);
        GoodsSearchFragment fragment = GoodsScreens.fragment(search, GoodsSearchFragment.class);
        search.findViewById(R.id.iv_search).performClick();
        AppTestSupport.idle();
        // An empty keyword is refused with a toast.
        assertEquals(search.getString(R.string.please_enter_a_keyword), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_query)).setText("白菜");
        search.findViewById(R.id.iv_search).performClick();
        // Results arrive asynchronously, and the keyword 白菜 matches only 大白菜.
        AppTestSupport.waitFor("search results", () -> !GoodsScreens.names(fragment).isEmpty());
        assertEquals(Arrays.asList("大白菜"), GoodsScreens.names(fragment));
    }

    /** J59: a row's picture opens the big-image dialog at 90 % of the screen width. */
    @Test
    public void pictureOpensBigImageDialog() {
        MainActivity main = GoodsScreens.openGoodsPage();
        GoodsFragment goods = GoodsScreens.fragment(main, GoodsFragment.class);
        GoodsScreens.tapRow(goods, "东北大米");
        // tapRow measures and lays out the list so that its child rows exist; the menu it opens is
        // closed at once.
        GoodsScreens.dialog().dismiss();
        GoodsScreens.rows(goods).getChildAt(0).findViewById(R.id.goods_fl_pic).performClick();
        AppTestSupport.idle();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertTrue(big.findViewById(R.id.simple_iv_image) != null);
        int screen = main.getResources().getDisplayMetrics().widthPixels;
        // The dialog's width is the screen width times 0.9, truncated to an int; for example, a
        // 480-pixel screen gives 432.
        assertEquals((int) (screen * 0.9), big.getWindow().getAttributes().width);
    }

    /** J29/J33 rules: a sold-out product (status 3) cannot be supplied from the menu; the picker refuses a first level alone. */
    @Test
    public void soldOutCannotBeSuppliedAndThePickerWantsTwoLevels() {
        MainActivity main = GoodsScreens.openGoodsPage();
        GoodsFragment goods = GoodsScreens.fragment(main, GoodsFragment.class);
        GoodsScreens.tapRow(goods, "土豆");
        GoodsScreens.choose(main.getString(R.string.supply));
        // Supplying a sold-out product only toasts, with the service phone formatted into the
        // message, and the server's status stays 3.
        assertEquals(main.getString(R.string.operation_off_the_shelf_tip, "010-12345678"), ShadowToast.getTextOfLatestToast());
        assertEquals(3, GoodsScreens.product(server, 3003).get("status").getAsInt());

        main.findViewById(R.id.goods_iv_add).performClick();
        me.ele.youcai.supplier.bu.goods.operate.AddGoodsActivity add = GoodsScreens.follow(main);
        add.findViewById(R.id.addGoods_rl_category).performClick();
        AppTestSupport.idle();
        ContainerActivity picker = GoodsScreens.follow(add);
        ((android.widget.ListView) picker.findViewById(R.id.category_lv_data)).performItemClick(null, 0, 0);
        AppTestSupport.idle();
        android.content.Intent flatOpen = GoodsScreens.latestStarted(picker);
        // The flat list is launched by hand from the recorded intent, because Robolectric only
        // records the start.
        ContainerActivity flat = AppTestSupport.launch(flatOpen);
        AppTestSupport.idle();
        ((android.widget.ListView) flat.findViewById(R.id.category_lv_data)).performItemClick(null, 1, 1);
        AppTestSupport.idle();
        // The flat list's result is handed to the picker directly, under the intent that opened
        // it.
        shadowOf(picker).receiveResult(flatOpen, android.app.Activity.RESULT_OK, shadowOf(flat).getResultIntent());
        AppTestSupport.idle();
        picker.findViewById(R.id.category_btn_save).performClick();
        AppTestSupport.idle();
        // Only one level was chosen, so save is refused with the second-category prompt and the
        // picker stays open.
        assertEquals(picker.getString(R.string.please_select_second_category), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
