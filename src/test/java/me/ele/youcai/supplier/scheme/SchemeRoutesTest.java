package me.ele.youcai.supplier.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.ele.scheme.SchemeCallback;
import me.ele.scheme.SchemeDispatcher;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.component.YcWebActivity;

/** J53–J56, J82: scheme links tapped inside a web page reach their routes. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutesTest {

    /** A web page open in the app, started as the app starts it. */
    private static YcWebActivity openPage(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YcWebActivity.start(host, url);
        return AppTestSupport.followStart(host);
    }

    /** Taps a link in the page: the page's WebViewClient decides, as the WebView asks it. */
    private static boolean tapLink(YcWebActivity page, String link) {
        WebView webView = page.findViewById(R.id.app_webview);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    @Test
    public void finishClosesThePage() {
        YcWebActivity page = openPage("https://h5.example/a");
        assertTrue(tapLink(page, "youcai://finish"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginOpensTheLoginScreen() {
        YcWebActivity page = openPage("https://h5.example/a");
        assertTrue(tapLink(page, "youcai://login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalOpensTheLinkOutsideTheApp() {
        YcWebActivity page = openPage("https://h5.example/a");
        assertTrue(tapLink(page, "youcai://external?url=https%3A%2F%2Fshop.example%2Fdownload"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/download", view.getDataString());
    }

    /** The activity route is handled by the router; its alias table is empty, so no name starts anything. */
    @Test
    public void anActivityRouteIsTakenByTheRouterAndItsNameLookedUp() {
        YcWebActivity page = openPage("https://h5.example/a");
        assertTrue(tapLink(page, "eleme://activity?name=goods&param=a%3D1"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** The dispatch callback hears the outcome; a page opened on an unknown route falls back to its defaultUrl, else closes. */
    @Test
    public void anUnknownRouteReachesItsCallbacksFailure() {
        final String[] outcome = new String[1];
        SchemeCallback callback = new SchemeCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onFailure() {
                outcome[0] = "failure";
            }
        };
        YcWebActivity page = openPage("https://h5.example/a");
        assertFalse(SchemeDispatcher.getInstance().dispatch(page, "youcai://nowhere", callback));
        assertEquals("failure", outcome[0]);
        assertTrue(SchemeDispatcher.getInstance().dispatch(page, "youcai://login", callback));
        assertEquals("success", outcome[0]);

        YcWebActivity fallback = openPage("youcai://nowhere?defaultUrl=https%3A%2F%2Fh5.example%2Fb");
        assertEquals("https://h5.example/b", shadowOf((WebView) fallback.findViewById(R.id.app_webview)).getLastLoadedUrl());
        assertFalse(fallback.isFinishing());
        assertTrue(openPage("youcai://nowhere").isFinishing());
    }
}
