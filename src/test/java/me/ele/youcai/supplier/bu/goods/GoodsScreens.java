package me.ele.youcai.supplier.bu.goods;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;

/** Opening the goods page after login, and pressing the rows and dialogs it shows. */
final class GoodsScreens {
    private GoodsScreens() {
    }

    /** The main screen with its goods page selected and the first page of goods loaded. */
    static MainActivity openGoodsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_pager_vp)).setCurrentItem(1);
        AppTestSupport.waitFor("goods page", () -> rows(fragment(main, GoodsFragment.class)).getAdapter().getItemCount() > 1);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names of the products the list holds, in order. */
    static java.util.List<String> names(Fragment listFragment) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object p : ((me.ele.youcai.supplier.base.BaseListFragment) listFragment).getAdapter().getItems()) {
            names.add(((me.ele.youcai.supplier.model.Product) p).getProductName());
        }
        return names;
    }

    /** The server's record of one product, or null when it holds none. */
    static com.google.gson.JsonObject product(stubs.server.SupplierServer server, long id) {
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(server.snapshot("products")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static RecyclerView rows(Fragment listFragment) {
        return ((me.ele.youcai.supplier.base.BaseListFragment) listFragment).getRecyclerView().getRecyclerView();
    }

    /** Taps the row that shows the product with the given name. */
    static void tapRow(Fragment listFragment, String name) {
        RecyclerView rv = rows(listFragment);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (AppTestSupport.visibleTexts(row).contains(name)) {
                row.performClick();
                AppTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof MaterialDialog) || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return (MaterialDialog) d;
    }

    /** Taps the list entry of the showing dialog that reads the given text. */
    static void choose(String item) {
        MaterialDialog d = dialog();
        RecyclerView list = d.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(item)) {
                list.getChildAt(i).performClick();
                AppTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no entry " + item + " in " + d.getItems());
    }

    static void confirm() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle();
    }
}
