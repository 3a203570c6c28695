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

    /**
     * Picks one photo through the gallery's chooser: "gallery" is tapped, the device's picker answers
     * with a content uri as the host would receive it; the picture editor opens. Returns the editor.
     */
    static me.ele.youcai.supplier.bu.goods.operate.PictureEditActivity pickPicture(FragmentActivity host) {
        host.findViewById(R.id.gallery_rl_addPic).performClick();
        AppTestSupport.idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        tapText(chooser.getWindow().getDecorView(), host.getString(R.string.photo_chooser_gallery));
        android.content.Intent pick = latestStarted(host);
        if (!android.content.Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            throw new AssertionError("the chooser did not open the device's picker: " + pick);
        }
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/" + System.nanoTime());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        org.robolectric.Shadows.shadowOf(host.getContentResolver()).registerInputStream(photo,
                new java.io.ByteArrayInputStream(png.toByteArray()));
        org.robolectric.Shadows.shadowOf(host).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(photo));
        AppTestSupport.idle();
        return follow(host);
    }

    /** Taps row i of the list on screen and lays it out first (a RecyclerView lays out on demand). */
    static void tapRecyclerRow(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppTestSupport.idle();
    }

    /**
     * Picks a category as the user does: the picker opens from the category row, each level is
     * chosen in its own flat list (by name), and save hands the result back to the form's screen.
     */
    static void pickCategory(FragmentActivity form, String... names) {
        form.findViewById(R.id.addGoods_rl_category).performClick();
        AppTestSupport.idle();
        android.content.Intent open = latestStarted(form);
        int openCode = requestCodeOf(form, open);
        FragmentActivity picker = AppTestSupport.launch(open);
        AppTestSupport.idle();
        for (int level = 0; level < names.length; level++) {
            android.widget.ListView levels = picker.findViewById(R.id.category_lv_data);
            levels.performItemClick(null, level, level);
            AppTestSupport.idle();
            android.content.Intent flatOpen = latestStarted(picker);
            FragmentActivity flat = AppTestSupport.launch(flatOpen);
            AppTestSupport.idle();
            android.widget.ListView children = flat.findViewById(R.id.category_lv_data);
            int at = -1;
            for (int i = 0; i < children.getAdapter().getCount(); i++) {
                if (names[level].equals(((me.ele.youcai.supplier.model.Category) children.getAdapter().getItem(i)).getName())) {
                    at = i;
                }
            }
            children.performItemClick(null, at, at);
            AppTestSupport.idle();
            org.robolectric.Shadows.shadowOf(picker).receiveResult(flatOpen, android.app.Activity.RESULT_OK,
                    org.robolectric.Shadows.shadowOf(flat).getResultIntent());
            AppTestSupport.idle();
        }
        picker.findViewById(R.id.category_btn_save).performClick();
        AppTestSupport.idle();
        if (picker.isFinishing()) {
            // Several pickers are the same container screen, so the result goes back by the request code.
            org.robolectric.Shadows.shadowOf(form).callOnActivityResult(openCode, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                    org.robolectric.Shadows.shadowOf(picker).getResultIntent());
            AppTestSupport.idle();
        }
    }

    /** The request code the given intent was started with. */
    static int requestCodeOf(android.app.Activity from, android.content.Intent started) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent == started) {
                return next.requestCode;
            }
        }
        throw new AssertionError("not started for a result: " + started);
    }

    /** The latest intent started (the record is app-wide, so earlier ones are passed over). */
    static android.content.Intent latestStarted(android.app.Activity from) {
        android.content.Intent latest = null;
        android.content.Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            latest = next;
        }
        if (latest == null) {
            throw new AssertionError("nothing started");
        }
        return latest;
    }

    /** The latest activity started (the record is app-wide), now started itself. */
    static <T extends android.app.Activity> T follow(android.app.Activity from) {
        T started = AppTestSupport.launch(latestStarted(from));
        AppTestSupport.idle();
        return started;
    }

    static void tapText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            AppTestSupport.idle();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (AppTestSupport.visibleTexts(g.getChildAt(i)).contains(text)) {
                    tapText(g.getChildAt(i), text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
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
