package me.ele.youcai.supplier.bu.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.order.adapter.OrderListAdapter;
import me.ele.youcai.supplier.bu.order.adapter.OrderListItem;

/** Reaches the order screens the way a user does: the main screen's first page, its two type pages, their lists. */
public final class OrderScreens {
    private OrderScreens() {
    }

    public static MainActivity openMain() {
        MainActivity main = AppTestSupport.launch(new Intent(AppTestSupport.app(), MainActivity.class));
        AppTestSupport.idle();
        return main;
    }

    public static OrderStatusHolderFragment typePage(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderTypeHolderFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof OrderStatusHolderFragment && ((OrderStatusHolderFragment) c).argInt == type) {
                        return (OrderStatusHolderFragment) c;
                    }
                }
            }
        }
        throw new AssertionError("no order type page " + type);
    }

    /** The type page once its status tabs have arrived. */
    public static OrderStatusHolderFragment loadedTypePage(MainActivity main, int type) {
        AppTestSupport.waitFor("status tabs of type " + type, () -> {
            OrderStatusHolderFragment page = typePage(main, type);
            return page.orderViewpager.getAdapter() != null;
        });
        return typePage(main, type);
    }

    /** The list page of a status tab, by the tab's position. */
    public static <T extends Fragment> T listPage(OrderStatusHolderFragment page, int position) {
        @SuppressWarnings("unchecked")
        T f = (T) ((android.support.v4.app.FragmentPagerAdapter) page.orderViewpager.getAdapter()).getItem(position);
        for (Fragment c : page.getChildFragmentManager().getFragments()) {
            if (c.getClass() == f.getClass() && String.valueOf(c.getArguments()).equals(String.valueOf(f.getArguments()))) {
                @SuppressWarnings("unchecked")
                T live = (T) c;
                return live;
            }
        }
        return f;
    }

    /** Lays the list out at a phone's size so its rows are bound, and returns the row views in order. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Lays the list out at a phone's screen size and scrolls it down to its end, as a finger would. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 1000000);
        AppTestSupport.idle();
    }

    /** The row view of an order's info row (the first) or operate row (the last), found by the order id it shows. */
    public static View row(RecyclerView list, String orderId, boolean operate) {
        boolean inOrder = false;
        for (View row : rows(list)) {
            boolean info = AppTestSupport.visibleTexts(row).contains("订单号: " + orderId);
            if (info && !operate) {
                return row;
            }
            inOrder |= info;
            if (inOrder && row.findViewById(me.ele.youcai.supplier.R.id.order_ok_tv) != null) {
                return row;
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    /** The order's status as the server holds it. */
    public static int serverStatus(stubs.server.SupplierServer server, String orderId) {
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(server.snapshot("orders")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        AppTestSupport.idle();
    }

    /** The latest dialog: its message, then a press on its positive (true) or negative (false) button. */
    public static String answerDialog(boolean positive) {
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String content = dialog.getContentView().getText().toString();
        click(dialog.getActionButton(positive ? com.afollestad.materialdialogs.DialogAction.POSITIVE
                : com.afollestad.materialdialogs.DialogAction.NEGATIVE));
        return content;
    }

    /** The order ids in the list, one per order, in order. */
    public static List<String> orderIds(OrderListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            String id = ((OrderListItem) item).getOrder().getOrderId();
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Lets replies still on their way arrive (half a second of idling), so none reaches the next test. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppTestSupport.idle();
    }
}
