/*
 * Calls the app's services, built by GateRestAdapter with HttpCallback subclasses, against the
 * server and checks which callback or toast each reply leads to. Replies arrive asynchronously, so
 * each test waits on an array written from the callback or on a toast. The server field is stopped
 * after each test if it is set. The test that stops its server early clears the field, so the
 * cleanup leaves it alone.
 */
package me.ele.youcai.supplier.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import retrofit2.Response;
import stubs.server.SupplierServer;

/** The app's HTTP stack (GateRestAdapter + HttpCallback) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private SupplierServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** J70: a signed-in call goes out with the session's token and its envelope's data reaches onSuccess. */
    @Test
    public void oneCallThroughGateRestAdapterReachesTheServer() {
        server = AppTestSupport.startServer();
        LoginInfo login = AppTestSupport.loginAs(server, "13800000001", "supplier123");
        // One-element arrays let the anonymous callback hand its result back to the test.
        final SupplierApi.SupplierDetail[] detail = new SupplierApi.SupplierDetail[1];
        // loginAs leaves a session in place, so this call goes out signed in, with the id of that
        // login's supplier.
        GateRestAdapter.createService(SupplierApi.class).getSupplier(login.getSupplierId(),
                new HttpCallback<SupplierApi.SupplierDetail>(AppTestSupport.app()) {
                    @Override
                    public void onSuccess(SupplierApi.SupplierDetail data, Response response, int code, String msg) {
                        detail[0] = data;
                    }
                });
        AppTestSupport.waitFor("supplier detail", () -> detail[0] != null);
        // The reply names the supplier the login belongs to.
        assertEquals(1001, detail[0].getSupplier().getId());
        assertEquals("鲜丰蔬菜供应站", detail[0].getSupplier().getName());
    }

    /** J8: once the server no longer knows the session (it restarted), a screen's call opens login with the toast. */
    @Test
    public void anExpiredSessionOpensLoginWithTheExpiryToast() {
        SupplierServer first = AppTestSupport.startServer();
        AppTestSupport.loginAs(first, "13800000001", "supplier123");
        // Stopping the first server and starting another leaves the app holding a session the new
        // server does not know.
        first.stop();
        server = AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("login screen", () -> {
            // peekNextStartedActivity leaves the intent in place, so polling does not consume it.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("登录过期，需要重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** A reply without data goes to onFailure with the envelope's code and msg; a refused call toasts the server's msg. */
    @Test
    public void aReplyWithoutDataFailsAndARefusalShowsTheServersMessage() {
        server = AppTestSupport.startServer();
        final Object[] failure = new Object[2];
        final boolean[] succeeded = new boolean[1];
        UserApi api = GateRestAdapter.createService(UserApi.class);
        // Sending a code gets a reply with no data, which HttpCallback routes to onFailure even
        // though the envelope's code is 200 and its msg is success.
        api.sendVerifyCode("13800000001", "1", new HttpCallback<Void>(AppTestSupport.app()) {
            @Override
            public void onSuccess(Void data, Response response, int code, String msg) {
                succeeded[0] = true;
            }

            @Override
            public void onFailure(Response response, int code, String msg) {
                failure[0] = code;
                failure[1] = msg;
            }
        });
        AppTestSupport.waitFor("code sent", () -> failure[0] != null);
        assertEquals(200, failure[0]);
        assertEquals("success", failure[1]);
        assertTrue(!succeeded[0]);
        // The server still sent the code, so a missing data field here is not a refusal.
        assertTrue(server.lastSmsCode("13800000001") != null);

        // An empty callback keeps HttpCallback's default handling, which toasts the server's
        // message for this number.
        api.sendVerifyCode("12345", "1", new HttpCallback<Void>(AppTestSupport.app()) {
        });
        AppTestSupport.waitForToast("手机号码有误");
        assertNull(server.lastSmsCode("12345"));
    }

    /** A call that cannot reach the server toasts by the device's network state. */
    @Test
    public void anUnreachableServerToastsByTheNetworkState() {
        server = AppTestSupport.startServer();
        // Stopping the server right after starting it leaves nothing listening; the field is
        // cleared so the cleanup does not stop it again.
        server.stop();
        server = null;
        UserApi api = GateRestAdapter.createService(UserApi.class);
        api.getCaptchaVerifyCode(new HttpCallback<CaptchaVerifyCode>(AppTestSupport.app()) {
        });
        // While a network is present, the failed call toasts a network error.
        AppTestSupport.waitForToast("网络异常");

        ConnectivityManager cm = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same failure toasts that no network is connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        api.getCaptchaVerifyCode(new HttpCallback<CaptchaVerifyCode>(AppTestSupport.app()) {
        });
        AppTestSupport.waitForToast("没有连接网络");
    }
}
