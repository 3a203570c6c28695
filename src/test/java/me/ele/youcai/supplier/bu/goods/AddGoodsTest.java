/*
 * Walks the add-goods screen from the goods page through each save check to a product stored on
 * the stub server, and checks the picture editor's rules. Each test starts a server and logs in
 * before it runs. GoodsScreens opens screens, follows started activities and taps rows, and
 * saveAndToast presses save and returns the toast that the save raised. The first test fixes the
 * failing checks one at a time, so the order of its steps matters: each assertion sees only the
 * first check that still fails.
 */
package me.ele.youcai.supplier.bu.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.goods.operate.AddGoodsActivity;
import me.ele.youcai.supplier.bu.goods.operate.AttributeOptionActivity;
import me.ele.youcai.supplier.bu.goods.operate.EditGoodsActivity;
import me.ele.youcai.supplier.bu.goods.operate.PictureEditActivity;
import me.ele.youcai.supplier.view.CountingEditTextView;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class AddGoodsTest {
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

    private static String saveAndToast(AddGoodsActivity add) {
        // Old toasts are cleared first, so a save that raises no toast returns null instead of an
        // earlier message.
        ShadowToast.reset();
        add.findViewById(R.id.addGoods_btn_save).performClick();
        // Idling the main looper lets the click's handler run and post its toast before the toast
        // is read.
        AppTestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * J31 (with J33, J34, J36, J60, J61 on the way): each save check toasts in its order - picture, name,
     * category, emoji, required attribute - and once all are met the goods are added and open in the edit screen.
     */
    @Test
    public void addGoodsChecksInOrderThenAdds() {
        MainActivity main = GoodsScreens.openGoodsPage();
        main.findViewById(R.id.goods_iv_add).performClick();
        AddGoodsActivity add = GoodsScreens.follow(main);
        assertEquals(add.getString(R.string.goods_img_cannot_be_empty), saveAndToast(add));

        PictureEditActivity editor = GoodsScreens.pickPicture(add);
        editor.findViewById(R.id.pictureEdit_btn_save).performClick();
        // Saving uploads the picture. The editor finishes only when the upload is done, and only
        // then does the empty name become the first failing check.
        AppTestSupport.waitFor("upload", editor::isFinishing);
        assertEquals(add.getString(R.string.goods_name_cannot_be_empty), saveAndToast(add));

        CountingEditTextView name = add.findViewById(R.id.addGoods_cet_name);
        // The name ends in a surrogate pair that forms an emoji. It passes the empty-name check
        // and is caught later, by the emoji check.
        name.setEditText("菠菜\uD83D\uDE00");
        assertEquals(add.getString(R.string.category_cannot_be_empty), saveAndToast(add));

        GoodsScreens.pickCategory(add, "蔬菜", "叶菜类");
        // The category's attributes load asynchronously. Waiting until the required attribute 产地
        // shows means the next save is judged by the emoji check and not against a half-loaded
        // form.
        AppTestSupport.waitFor("attributes", () -> AppTestSupport.visibleTexts(add.findViewById(R.id.addGoods_attributeView)).contains("产地"));
        assertEquals(add.getString(R.string.unsupported_emoji_input), saveAndToast(add));

        name.setEditText("菠菜");
        // With a plain name, the only check still failing is the required attribute; its toast is
        // the attribute's name followed by the must-input text.
        assertEquals("产地" + add.getString(R.string.must_input), saveAndToast(add));

        GoodsScreens.tapText(add.findViewById(R.id.addGoods_attributeView), "产地");
        AttributeOptionActivity options = GoodsScreens.follow(add);
        options.findViewById(R.id.attributeOption_btn_confirm).performClick();
        AppTestSupport.idle();
        // Confirming with nothing ticked is refused by the option screen itself.
        assertEquals(options.getString(R.string.please_select_at_least_one_item), ShadowToast.getTextOfLatestToast());
        // Row 1 of the options list is ticked; the assertion below shows that it reads 河北.
        GoodsScreens.tapRecyclerRow(((me.ele.components.recyclerview.EMRecyclerView) options.findViewById(R.id.attributeOption_recyclerView_data)).getRecyclerView(), 1);
        options.findViewById(R.id.attributeOption_btn_confirm).performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.visibleTexts(add.findViewById(R.id.addGoods_attributeView)).contains("河北"));

        add.findViewById(R.id.addGoods_btn_save).performClick();
        // A successful add finishes the add screen and starts the edit screen for the new product.
        AppTestSupport.waitFor("added", add::isFinishing);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        Intent edit = shadowOf(add).getNextStartedActivity();
        assertEquals(EditGoodsActivity.class.getName(), edit.getComponent().getClassName());
        // The new product's id travels in the productId extra. A missing extra gives 0, for which
        // product finds no record, and the next line then fails.
        com.google.gson.JsonObject added = GoodsScreens.product(server, edit.getLongExtra("productId", 0));
        assertEquals("菠菜", added.get("name").getAsString());
        assertEquals(11, added.get("categoryId").getAsInt());
        // The stored images point to an uploaded file path, which shows that the picked picture
        // was uploaded.
        assertTrue(added.get("images").toString().contains("/files/upload/"));
        assertTrue(added.get("attrs").toString().contains("河北"));
    }

    /** J36 rules: leaving the picture editor with a change asks first; with every picture deleted it will not save. */
    @Test
    public void pictureEditorAsksBeforeLeavingAndKeepsOnePicture() {
        MainActivity main = GoodsScreens.openGoodsPage();
        main.findViewById(R.id.goods_iv_add).performClick();
        AddGoodsActivity add = GoodsScreens.follow(main);
        PictureEditActivity editor = GoodsScreens.pickPicture(add);
        // A picked picture counts as a change, so pressing back shows a prompt instead of leaving.
        editor.onBackPressed();
        AppTestSupport.idle();
        assertEquals(editor.getString(R.string.picture_not_save), GoodsScreens.dialog().getContentView().getText().toString());
        GoodsScreens.dialog().dismiss();

        // Deleting the only picture leaves none, so the following save is refused with a toast and
        // the editor stays open.
        editor.findViewById(R.id.pictureEdit_iv_delete).performClick();
        AppTestSupport.idle();
        editor.findViewById(R.id.pictureEdit_btn_save).performClick();
        AppTestSupport.idle();
        assertEquals(editor.getString(R.string.at_least_one_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }
}
