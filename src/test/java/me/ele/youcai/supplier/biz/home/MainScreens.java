package me.ele.youcai.supplier.biz.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.component.LauncherActivity;
import stubs.server.SupplierServer;

/** Opens the main screen as the app does and moves about in it; changes a supplier's server state as its staff would. */
public final class MainScreens {
    private MainScreens() {
    }

    /** Logs in, then opens the app from its launcher, which leads a saved login to the main screen. */
    public static MainActivity openMain(SupplierServer server, String mobile, String password) {
        AppTestSupport.loginAs(server, mobile, password);
        AppTestSupport.grantStartPermissions();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MainActivity main = AppTestSupport.followStart(launcher);
        AppTestSupport.idle();
        return main;
    }

    public static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.main_pager_vp)).getCurrentItem();
    }

    /** Clicks and lets the main looper run (Butter Knife takes no further click until it has). */
    public static void click(View view) {
        view.performClick();
        AppTestSupport.idle();
    }

    /** Changes one supplier's state held by the server (seed form: supplier, deposit, receipts, ...). */
    @SuppressWarnings("unchecked")
    public static void onServer(SupplierServer server, int supplierId, Consumer<JsonObject> change) {
        Object store = ReflectionHelpers.getField(server, "store");
        synchronized (store) {
            change.accept(((Map<Integer, JsonObject>) ReflectionHelpers.getField(store, "suppliers")).get(supplierId));
        }
    }
}
