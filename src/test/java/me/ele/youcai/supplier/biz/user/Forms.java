package me.ele.youcai.supplier.biz.user;

import android.app.Activity;
import android.view.View;

import org.robolectric.Robolectric;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.component.LauncherActivity;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.EasyEditText;
import stubs.server.SupplierServer;

/** Typing into and tapping the login/password forms as a user does. */
public final class Forms {
    private Forms() {
    }

    /** The login screen as the launcher opens it without a saved login. */
    public static LoginActivity openLogin() {
        AppTestSupport.grantStartPermissions();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppTestSupport.idle();
        return AppTestSupport.followStart(launcher);
    }

    /** The main screen as the launcher opens it with a saved login. */
    public static MainActivity openMain(SupplierServer server, String mobile, String password) {
        AppTestSupport.loginAs(server, mobile, password);
        AppTestSupport.grantStartPermissions();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppTestSupport.idle();
        MainActivity main = AppTestSupport.followStart(launcher);
        AppTestSupport.idle();
        return main;
    }

    public static void type(Activity activity, int id, String text) {
        ((EasyEditText) activity.findViewById(id)).getEditText().setText(text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        AppTestSupport.idle();
    }

    /** Waits for the captcha picture the form loads and types the code it shows (read back from the server). */
    public static String typeCaptcha(Activity activity, SupplierServer server) {
        CaptchaEditText captcha = (CaptchaEditText) activity.findViewById(R.id.captcha_code);
        AppTestSupport.waitFor("captcha", () -> !captcha.getTick().isEmpty() && server.captchaCode(captcha.getTick()) != null);
        String tick = captcha.getTick();
        captcha.getEditText().setText(server.captchaCode(tick));
        return tick;
    }

    /** Taps the phone field's code button and returns the code the server sent to that mobile. */
    public static String requestSmsCode(Activity activity, SupplierServer server, String mobile) {
        tap(activity, R.id.count_down_text);
        AppTestSupport.waitFor("sms code", () -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }
}
