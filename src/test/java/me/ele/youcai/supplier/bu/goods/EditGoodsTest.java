/*
 * Checks editing an existing product and its SKUs against the stub server. Each test logs in to a
 * fresh server. The first test reaches the edit screen through the goods list's menu, and the
 * others open EditGoodsActivity directly with a productId extra. Every step that depends on a load
 * or a save waits with waitFor, then compares the product the server stored, read through
 * GoodsScreens.product, with the screen's visible texts.
 */
package me.ele.youcai.supplier.bu.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.goods.operate.EditGoodsActivity;
import me.ele.youcai.supplier.bu.goods.operate.SkuAttributeActivity;
import me.ele.youcai.supplier.view.CountingEditTextView;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class EditGoodsTest {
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

    /** J32: the menu's edit opens the product loaded from the server; a new name is saved and shows in the list. */
    @Test
    public void editGoodsSavesTheNewName() {
        MainActivity main = GoodsScreens.openGoodsPage();
        GoodsFragment goods = GoodsScreens.fragment(main, GoodsFragment.class);
        GoodsScreens.tapRow(goods, "大白菜");
        // Tapping the row opens the operation menu, and its edit entry starts the edit screen.
        GoodsScreens.choose(main.getString(R.string.edit));
        EditGoodsActivity edit = GoodsScreens.follow(main);
        CountingEditTextView name = edit.findViewById(R.id.addGoods_cet_name);
        // The form is filled from the server asynchronously, so editing waits until the old name
        // appears.
        AppTestSupport.waitFor("product", () -> "大白菜".equals(name.getEditText()));
        // Waiting for the attribute 产地 as well means the form has fully loaded before the save.
        AppTestSupport.waitFor("attributes", () -> AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("产地"));

        name.setEditText("冬储大白菜");
        edit.findViewById(R.id.editGoods_btn_save).performClick();
        AppTestSupport.waitFor("saved", edit::isFinishing);
        // Product 3002 is the record behind the 大白菜 row, and its stored name must change.
        assertEquals("冬储大白菜", GoodsScreens.product(server, 3002).get("name").getAsString());
        // The main screen's list is updated too: the new name is present and the old one is gone.
        assertTrue(GoodsScreens.names(goods).contains("冬储大白菜"));
        assertFalse(GoodsScreens.names(goods).contains("大白菜"));
    }

    /** J35: a SKU row opens its editor; an empty price is refused, a new price is saved; then the SKU is deleted. */
    @Test
    public void skuEditAndDelete() {
        Intent open = new Intent(AppTestSupport.app(), EditGoodsActivity.class).putExtra("productId", 3001L);
        // setup runs the activity through create, start and resume, so its load begins at once.
        EditGoodsActivity edit = Robolectric.buildActivity(EditGoodsActivity.class, open).setup().get();
        // The SKU row is found by its visible text, 120.
        AppTestSupport.waitFor("skus", () -> AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("120"));
        GoodsScreens.tapText(edit.getWindow().getDecorView(), "120");
        SkuAttributeActivity sku = GoodsScreens.follow(edit);
        EditText price = sku.findViewById(R.id.attribute_et_price);
        // A cleared price must be refused with the price prompt.
        price.setText("");
        sku.findViewById(R.id.skuAttribute_btn_save).performClick();
        AppTestSupport.idle();
        assertEquals(sku.getString(R.string.please_input_youcai_price), ShadowToast.getTextOfLatestToast());
        price.setText("3.8");
        sku.findViewById(R.id.skuAttribute_btn_save).performClick();
        AppTestSupport.waitFor("sku saved", sku::isFinishing);
        // The first SKU's stored price is read back as a double, so it is compared with a
        // tolerance of 0.001.
        assertEquals(3.8, GoodsScreens.product(server, 3001).getAsJsonArray("skus").get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        // The screen may show the price inside a longer text, so any text containing 3.8 passes;
        // on failure, the message lists every visible text.
        assertTrue(AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).toString(),
                AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("3.8")));

        GoodsScreens.tapText(edit.getWindow().getDecorView(), "120");
        SkuAttributeActivity again = GoodsScreens.follow(edit);
        // Delete asks for confirmation first, and confirm presses the dialog's positive button.
        again.findViewById(R.id.skuAttribute_btn_delete).performClick();
        AppTestSupport.idle();
        GoodsScreens.confirm();
        AppTestSupport.waitFor("sku deleted", again::isFinishing);
        // The server's SKU list must no longer contain 4001, and the 120 row must be gone from the
        // screen.
        assertFalse(GoodsScreens.product(server, 3001).get("skus").toString().contains("4001"));
        assertFalse(AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("120"));
    }

    /** J35: a product without SKUs gets one through the add row: the required spec is picked, stock and price given. */
    @Test
    public void skuAdd() {
        Intent open = new Intent(AppTestSupport.app(), EditGoodsActivity.class).putExtra("productId", 3004L);
        EditGoodsActivity edit = Robolectric.buildActivity(EditGoodsActivity.class, open).setup().get();
        AppTestSupport.waitFor("product", () -> AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("胡萝卜"));
        me.ele.youcai.supplier.bu.goods.operate.OperateGoodsFragment form = GoodsScreens.fragment(edit,
                me.ele.youcai.supplier.bu.goods.operate.OperateGoodsFragment.class);
        // The add row is tapped only once the form's attribute list is non-null and non-empty.
        AppTestSupport.waitFor("sku attributes", () -> form.getAttributes() != null && !form.getAttributes().isEmpty());
        GoodsScreens.tapText(edit.getWindow().getDecorView(), "+ 添加销售规格");
        SkuAttributeActivity sku = GoodsScreens.follow(edit);
        // Tapping the spec row opens the options screen, where row 1 is picked and confirmed.
        GoodsScreens.tapText(sku.getWindow().getDecorView(), "规格");
        me.ele.youcai.supplier.bu.goods.operate.AttributeOptionActivity options = GoodsScreens.follow(sku);
        GoodsScreens.tapRecyclerRow(((me.ele.components.recyclerview.EMRecyclerView) options.findViewById(R.id.attributeOption_recyclerView_data)).getRecyclerView(), 1);
        options.findViewById(R.id.attributeOption_btn_confirm).performClick();
        AppTestSupport.idle();
        sku.findViewById(R.id.skuAttribute_btn_save).performClick();
        AppTestSupport.idle();
        // With a spec chosen but no stock given, save is refused with the stock prompt.
        assertEquals(sku.getString(R.string.please_input_store_inventory), ShadowToast.getTextOfLatestToast());
        ((EditText) sku.findViewById(R.id.attribute_et_stock)).setText("66");
        ((EditText) sku.findViewById(R.id.attribute_et_price)).setText("2.5");
        sku.findViewById(R.id.skuAttribute_btn_save).performClick();
        AppTestSupport.waitFor("sku added", sku::isFinishing);
        String skus = GoodsScreens.product(server, 3004).get("skus").toString();
        // The stored SKU must hold stock 66 and the picked spec 1kg; on failure, the message shows
        // the SKU JSON.
        assertTrue(skus, skus.contains("\"stock\":66") && skus.contains("1kg"));
        assertTrue(AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("66"));
    }
}
