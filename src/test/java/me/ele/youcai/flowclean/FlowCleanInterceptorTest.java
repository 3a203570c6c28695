/*
 * Checks the flow-clean interceptor on the app's HTTP client. The client is taken from the rebuilt
 * gate Retrofit and given an extra network interceptor that records each outgoing request, and a
 * captcha call over HTTPS shows the WebView cookie attached. The manager's pending list is then
 * seeded with that URL. While a sleep is running, the call is refused with a toast and never
 * reaches the server, so its captcha tick stays the same. With an expired entry, the call goes
 * through and the entry is removed.
 */
package me.ele.youcai.flowclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import stubs.server.SupplierServer;

/** J81: the app's client carries the flow-clean interceptor: WebView cookie on each call, throttled URLs refused. */
@RunWith(RobolectricTestRunner.class)
public class FlowCleanInterceptorTest {
    @Test
    public void theWebViewCookieIsSentAndAThrottledUrlIsRefusedUntilItsSleepEnds() throws Exception {
        SupplierServer server = AppTestSupport.startServer();
        try {
            GateRestAdapter.createService(UserApi.class);
            // The OkHttpClient is read by reflection from Retrofit's private client field.
            OkHttpClient appClient = ReflectionHelpers.getField(GateRestAdapter.rebuildClients().getRetrofit(), "client");
            // A one-element array so the interceptor lambda can store the request.
            final Request[] sent = new Request[1];
            // newBuilder keeps the app client's interceptors, and a network interceptor runs after
            // the application ones, so sent[0] is the request as it goes out, cookie included.
            OkHttpClient watched = appClient.newBuilder().addNetworkInterceptor(chain -> {
                sent[0] = chain.request();
                return chain.proceed(chain.request());
            }).build();
            // The captcha call goes out over HTTPS (@HTTPS), so its URL is taken the same way.
            String https = server.baseUrl().replace("http://", "https://");
            CookieManager.getInstance().setCookie(https, "fc_session=abc");
            watched.newCall(new Request.Builder().url(https + "/sso/verify/captchaverifycode").build()).execute().close();
            assertEquals("fc_session=abc", sent[0].header("cookie"));
            // Kept exactly as sent so that the pending entries below name the URL the captcha call
            // uses.
            String url = sent[0].url().toString();

            // A flow-clean FAIL with bx-sleep keeps the URL pending: calls within the sleep are refused before sending.
            FlowCleanManager manager = FlowCleanManager.getInstance();
            // A positive sleep puts the URL inside its refusal window; the -1 entry further down
            // stands for one whose sleep is over.
            manager.getPendingRequests().add(new FlowCleanManager.PendingRequest(url, 60000));
            // The stub's last captcha tick is read before the refused call; the same value
            // afterwards proves that no request reached the server.
            String tick = server.lastCaptchaTick();
            final CaptchaVerifyCode[] captcha = new CaptchaVerifyCode[1];
            HttpCallback<CaptchaVerifyCode> callback = new HttpCallback<CaptchaVerifyCode>(AppTestSupport.app()) {
                @Override
                public void onSuccess(CaptchaVerifyCode data, Response response, int code, String msg) {
                    captcha[0] = data;
                }
            };
            GateRestAdapter.createService(UserApi.class).getCaptchaVerifyCode(callback);
            AppTestSupport.waitForToast("请求太频繁，请稍后重试");
            // onSuccess never ran, because the call was stopped before sending.
            assertNull(captcha[0]);
            assertEquals(tick, server.lastCaptchaTick());

            // Once the sleep is over the entry is dropped and the call goes through.
            manager.getPendingRequests().clear();
            // The old entry is cleared first so that only the expired one is left for the next
            // call.
            manager.getPendingRequests().add(new FlowCleanManager.PendingRequest(url, -1));
            GateRestAdapter.createService(UserApi.class).getCaptchaVerifyCode(callback);
            AppTestSupport.waitFor("captcha", () -> captcha[0] != null);
            // Besides letting the call through, the manager must have removed the expired entry.
            assertTrue(manager.getPendingRequests().isEmpty());
        } finally {
            server.stop();
        }
    }
}
