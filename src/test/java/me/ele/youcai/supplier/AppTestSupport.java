package me.ele.youcai.supplier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import retrofit2.Response;
import stubs.server.SupplierServer;

/** What the tests share: the stub server, the API host setting, the permissions a user grants, waiting for replies. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The texts that the app's one shared toast showed since the last waitForToast, in order. */
    private static final List<String> toasts = new CopyOnWriteArrayList<>();

    /**
     * The app's one shared toast lives in a static field: a test's Application (a new process) gets its own, which
     * notes each text that it shows (the toast is reused, so Robolectric keeps only its latest text).
     */
    private static void recordToasts() {
        toasts.clear();
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", new Toast(app()) {
            private CharSequence text;

            @Override
            public void setText(CharSequence s) {
                text = s;
                super.setText(s);
            }

            @Override
            public void show() {
                toasts.add(String.valueOf(text));
                super.show();
            }
        });
        ToastUtils.init(app());
    }

    /** Waits until a toast with the text has shown, whatever showed after it. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> toasts.contains(text) || ShadowToast.showedToast(text));
        toasts.clear();
    }

    /** Starts a fresh server (fresh seed state), puts the device on Wi-Fi and points the app's API host setting at it. */
    public static SupplierServer startServer() {
        recordToasts();
        onWifi();
        SupplierServer server = SupplierServer.start(0);
        PrefsUtils.putString(ApiConfig.API_HOST_KEY_NAME, server.baseUrl());
        return server;
    }

    /**
     * Logs in with a password through the app's own LoginManager (captcha fetched from the server and read back from
     * it), then keeps the login as UserManager does, without opening a screen.
     */
    public static LoginInfo loginAs(SupplierServer server, String mobile, String password) {
        final CaptchaVerifyCode[] captcha = new CaptchaVerifyCode[1];
        GateRestAdapter.createService(UserApi.class).getCaptchaVerifyCode(new HttpCallback<CaptchaVerifyCode>(app()) {
            @Override
            public void onSuccess(CaptchaVerifyCode data, Response response, int code, String msg) {
                captcha[0] = data;
            }
        });
        waitFor("captcha", () -> captcha[0] != null);
        final LoginInfo[] login = new LoginInfo[1];
        String tick = captcha[0].getTick();
        ComponentProvider.forCurrentApplication().getSingleton(LoginManager.class).login(false, mobile, password, tick,
                server.captchaCode(tick), new LoginManager.LoginCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo, int code) {
                        login[0] = loginInfo;
                    }

                    @Override
                    public void onFailure() {
                        throw new AssertionError("login refused");
                    }
                });
        waitFor("login", () -> login[0] != null);
        UserManager.getInstance().setLoginInfo(login[0]);
        return login[0];
    }

    /** The device's active network: a connected Wi-Fi network with its type name, as a device reports it. */
    public static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The runtime permissions that the launcher asks for, as a user tapping allow grants them. */
    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads and post back to it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the given one started, now started itself. */
    public static <T extends Activity> T followStart(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return launch(next);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
