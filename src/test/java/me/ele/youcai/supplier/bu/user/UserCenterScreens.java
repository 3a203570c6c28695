package me.ele.youcai.supplier.bu.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.UserCenterFragment;
import stubs.server.SupplierServer;

/** The user center as a logged-in supplier reaches it, and the screens its rows open. */
public final class UserCenterScreens {
    private UserCenterScreens() {
    }

    /** Logs in and opens the main screen; with no deposit condition it shows the user center. */
    public static MainActivity open(SupplierServer server, String mobile, String password) {
        AppTestSupport.loginAs(server, mobile, password);
        AppTestSupport.grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        return main;
    }

    public static UserCenterFragment userCenter(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return (UserCenterFragment) f;
            }
        }
        throw new AssertionError("no user center");
    }

    /** Clicks a view of the screen and lets the main looper run the click. */
    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        AppTestSupport.idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppTestSupport.idle();
    }

    /** Clicks a row of the user center and starts the screen it opens. */
    public static <T extends Activity> T openRow(MainActivity main, int id) {
        click(userCenter(main).getView(), id);
        return AppTestSupport.followStart(main);
    }

    /** Clicks a view and starts the screen that the click opened. */
    public static <T extends Activity> T openFrom(Activity activity, int id) {
        click(activity, id);
        return AppTestSupport.followStart(activity);
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with the given text has shown. */
    public static void waitForToast(String text) {
        AppTestSupport.waitForToast(text);
    }

    /** Hands a result back to the activity that started the given intent, as the system does on finish. */
    public static void answer(Activity caller, Activity callee) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppTestSupport.idle();
    }

    /** All views under root with the given id, in layout order. */
    public static List<View> findAll(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
