/*
 * Base activity for in-app web pages, with the page URL passed under the "url" extra. In onCreate
 * it builds a WebViewContainer as the content, listens for its callbacks, appends a user agent
 * built from the subclass's tag and opens the URL. Its custom action bar holds a close button and
 * a title that follows the page's title. Back presses walk the web history before leaving.
 */
package me.ele.youcai.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.view.WebViewContainer;

public abstract class BaseWebActivity extends BaseActivity implements WebViewContainer.WebClientListener {

    public static final String URL_EXTRA = "url";

    private String url;
    private WebViewContainer webView;
    private TextView titleView;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL is read before super.onCreate because BaseActivity.onCreate calls
        // getTrackingParams, which puts url into the tracking event. Reading it later would track
        // null.
        url = getIntent().getStringExtra(URL_EXTRA);

        super.onCreate(savedInstanceState);
        // The container is created after super.onCreate, so the custom action bar from
        // setupActionBar already exists. Since the View overload of setContentView is used, no
        // ButterKnife binding happens.
        webView = new WebViewContainer(this);
        setContentView(webView);
        webView.setWebClient(this);

        webView.appendUserAgent(url, AppUtils.getUserAgent(getUserAgentTag()));
        webView.openUrl(url);

        // This has to follow super.onCreate, which ran setupActionBar and looked up closeButton.
        bindCloseButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Map getTrackingParams() {
        Map params = new HashMap();
        params.put(URL_EXTRA, url);
        return params;
    }

    /**
     * Runs inside BaseActivity.onCreate. The standard options are applied first, then
     * setActionCustomView switches the bar to the custom view. The view is inflated even without
     * an action bar, in which case it is never shown.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();

        View actionBar = View.inflate(this, R.layout.app_ycwebview_custom_actionbar, null);
        setActionCustomView(actionBar);
        closeButton = (ImageView) actionBar.findViewById(R.id.app_webview_custombar_close);
        titleView = (TextView) actionBar.findViewById(R.id.app_webview_custombar_title);
    }

    private void bindCloseButton() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * The argument is shown as given. When StringUtils reports it empty, the app name is shown
     * instead.
     */
    public void setTitleText(String url) {
        if (titleView != null) {
            titleView.setText((StringUtils.isEmpty(url) ? getString(R.string.app_name) : url));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class has unregistered and released its
        // components.
        webView.destroyWebView();
    }

    @Override
    public void onBackPressed() {
        // Back first pops web history. Only when there is none does the activity handle it.
        // BaseActivity routes the up button here too.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        // Title updates that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            setTitleText(title);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        //do nothing
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //do nothing
    }

    public abstract String getUserAgentTag();

    /**
     * Clears the history and the cache, including disk files since clearCache is passed true. Any
     * exception is swallowed, and nothing happens before onCreate has created the container.
     */
    public void clearWebHistory() {
        if (this.webView != null) {
            try {
                this.webView.getWebView().clearHistory();
                this.webView.getWebView().clearCache(true);
            } catch (Exception e) {
            }
        }
    }
}
