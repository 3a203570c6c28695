/*
 * Logs in against a fresh stub server, opens the main screen on its second page and waits for the
 * goods list to show a known product. Tapping the first row must open a dialog that offers the
 * edit action. Renaming the first item and posting a ProductEvent must then make the new name show
 * in the list after a fresh layout.
 */
package me.ele.youcai.supplier.base;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.goods.GoodsAdapter;
import me.ele.youcai.supplier.bu.goods.GoodsFragment;
import me.ele.youcai.supplier.model.Product;
import stubs.server.SupplierServer;

/** J84: the shared list (pull-refresh EMRecyclerView with its footer), dialogs and event bus, on the goods page. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {
    @Test
    public void theGoodsListShowsItsRowsOpensTheirDialogAndTakesEventUpdates() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.loginAs(server, "13800000001", "supplier123");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.main_pager_vp)).setCurrentItem(1);
            // The rows come from the stub server asynchronously, so the test polls the screen's
            // visible texts instead of reading the adapter at once.
            AppTestSupport.waitFor("goods rows", () -> AppTestSupport.visibleTexts(main.getWindow().getDecorView()).contains("东北大米"));
            // The last GoodsFragment found wins; if none is attached, goods stays null and the
            // next use throws.
            GoodsFragment goods = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GoodsFragment) {
                    goods = (GoodsFragment) f;
                }
            }
            // The EMRecyclerView wraps a plain RecyclerView, whose first child is the first row.
            RecyclerView list = goods.getRecyclerView().getRecyclerView();
            list.getChildAt(0).performClick();
            AppTestSupport.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppTestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.edit)));
            dialog.dismiss();

            // An edited product comes back over the event bus and replaces its row.
            Product first = ((GoodsAdapter) goods.getAdapter()).getItem(0);
            // The item backing row 0 is renamed in place; the row text changes only if the
            // fragment handles the posted event.
            first.setProductName("五花肉（特价）");
            EventBusHelper.post(new GoodsFragment.ProductEvent(first, false));
            AppTestSupport.idle();
            // Measured and laid out by hand, with the size given directly, so the rebound rows are
            // children when their texts are read.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // On failure the message lists the texts the list did show.
            assertTrue(AppTestSupport.visibleTexts(list).toString(), AppTestSupport.visibleTexts(list).contains("五花肉（特价）"));
        } finally {
            server.stop();
        }
    }
}
