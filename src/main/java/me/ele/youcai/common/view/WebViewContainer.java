/*
 * Wraps a WebView and a progress bar, inflated from a layout, into one FrameLayout that pages are
 * opened through. The constructors run initView, which removes three JavaScript interfaces, sets
 * up storage, JavaScript and geolocation, then binds a FileChooserChromeClient, a PageViewClient
 * and a download listener. openUrl and shouldOverrideUrlLoading offer non-http URLs to
 * SchemeDispatcher first; anything it does not handle goes to an external intent, a fallback URL
 * or the WebView. Page events reach the host through the optional WebClientListener, and the host
 * must forward onActivityResult so the file chooser can deliver picked files.
 */
package me.ele.youcai.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import me.ele.scheme.SchemeDispatcher;
import me.ele.youcai.common.R;
import me.ele.youcai.common.utils.LogUtils;
import me.ele.youcai.common.utils.StringUtils;

public class WebViewContainer extends FrameLayout {
    private WebView webView;
    private WebClientListener webClientListener;
    private ProgressBar progressBar;
    private FileChooserChromeClient chromeClient;
    private static final int PROGRESS_MAX = 100;
    private static String URL_QUERY_KEY = "defaultUrl"; //非http地址中携带的备用地址参数, 存在时取出该地址重新打开

    public WebViewContainer(Context context) {
        this(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode initView returns early, so webView and progressBar stay null in layout
        // previews while every other method assumes they are set.
        initView(context);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Sends the extra headers with this load and skips the scheme dispatching that openUrl does.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> map) {
        webView.loadUrl(url, map);
    }

    public void openUrl(String url) {
        // The prefix test lets both http and https go straight to the WebView.
        if (!url.startsWith("http")) {
            boolean success = SchemeDispatcher.getInstance().dispatch(getContext(), url);
            // A dispatched URL is handled elsewhere, so the container's Activity is closed; the
            // cast requires the view's context to be an Activity.
            if (success) {
                ((Activity) getContext()).finish();
                return;
            }

            // The substring test only gates parsing; the parsed parameter can still be empty, and
            // then the Activity is finished below.
            if (url.contains(URL_QUERY_KEY)) {
                Uri uri = Uri.parse(url);
                String defaultUrl = uri.getQueryParameter(URL_QUERY_KEY);
                if (StringUtils.isNotEmpty(defaultUrl)) {
                    // The fallback passes through the same rules, so a non-http fallback is
                    // dispatched, falls back again or finishes the Activity.
                    openUrl(defaultUrl);
                    return;
                }
            }

            ((Activity) getContext()).finish();
        } else {
            webView.loadUrl(url);
        }
    }


    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }

        // attachToRoot true adds the layout's children directly to this FrameLayout, so
        // findViewById on this view finds the WebView and the progress bar.
        LayoutInflater.from(context).inflate(R.layout.app_ycwebview, this, true);
        webView = (WebView) findViewById(R.id.app_webview);
        progressBar = (ProgressBar) findViewById(R.id.app_webview_progressbar);
        // Runs before the settings and clients are bound, so the interfaces are gone before any
        // page can load.
        removeJsInterfaces(webView);
        settingWebView(context);
        bindClients();
    }

    private void removeJsInterfaces(WebView webView) {
        // 移除几个系统注册的具有“潜在”威胁的js接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
    }

    private void settingWebView(Context context) {
        WebSettings webSettings = webView.getSettings();
        // One private app directory serves as both the database path and the geolocation database
        // path.
        String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();

        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(context.getCacheDir().getPath());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);

        // Mixed-content modes exist from API 21; compatibility mode lets an https page load some
        // http content as the platform decides.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * initView calls this once. A second call replaces all three handlers and the chromeClient
     * that onActivityResult forwards to.
     */
    public void bindClients() {
        chromeClient = new FileChooserChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled inside the WebView; the URL goes to another app
                // through launchExternalIntent, and its result is ignored.
                launchExternalIntent(webView, url);
            }
        });
        webView.setWebViewClient(new PageViewClient());
    }

    /**
     * When webUrl's host ends with either domain suffix, appendUserAgent is placed in front of the
     * current user agent with no separator. Example: prefix "X/1 " and current "Mozilla/5.0 ..."
     * give "X/1 Mozilla/5.0 ...". Each call prepends again because it reads the current string. A
     * URL with no host makes getHost return null, and that exception is caught and printed, as is
     * a URISyntaxException.
     */
    public void appendUserAgent(String webUrl, String appendUserAgent) {
        try {
            URI uri = new URI(webUrl);
            String host = uri.getHost();
            if (host.endsWith("app.example") || host.endsWith("appnet.example")) {
                WebSettings settings = webView.getSettings();
                String default_UserAgent = settings.getUserAgentString();
                String userAgent = appendUserAgent + default_UserAgent;
                settings.setUserAgentString(userAgent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the URL as an intent URI and starts it, returning true only if an Activity was
     * started; a parse failure or no matching Activity returns false.
     */
    private boolean launchExternalIntent(WebView webView, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, 1);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        // Adding BROWSABLE and clearing the component and the selector limit the Intent to
        // activities that accept browser links, rather than a component named in the URL;
        // setSelector needs API 15.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= 15) {
            intent.setSelector(null);
        }
        // Identifies this app, by package name, as the browser application that sent the Intent.
        intent.putExtra("com.android.browser.application_id", webView.getContext().getPackageName());
        try {
            webView.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void setWebClient(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * The WebView is detached from its parent before destroy; afterwards none of this container's
     * WebView methods may be called.
     */
    public void destroyWebView() {
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * The host Activity must forward its results here; the chrome client ignores every request
     * code but its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chromeClient.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves file picking for two callback styles: the unannotated openFileChooser overloads,
     * which older WebView versions call, pass a single-Uri callback, while onShowFileChooser
     * passes a Uri[] callback. At most one request is held at a time.
     */
    private class FileChooserChromeClient extends WebChromeClient {
        /**
         * Request code given to startActivityForResult and matched in handleActivityResult.
         */
        private static final int FILE_CHOOSER_REQUEST_CODE = 51426;
        private ValueCallback<Uri> uploadMessage;
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }
        /**
         * acceptType and capture are not used; every chooser accepts any MIME type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openChooser(uploadMsg, null);
        }
        private ValueCallback<Uri[]> uploadMessageArray;
        /**
         * Returning true means this client takes charge of answering filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            openChooser(null, filePathCallback);
            return true;
        }

        /**
         * A callback still held from an earlier chooser is answered with null before the new one
         * is stored, so the earlier page request is closed. One argument is always null, so one of
         * the two fields ends up null.
         */
        private void openChooser(ValueCallback<Uri> callback, ValueCallback<Uri[]> callbacks) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = callback;

            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
            uploadMessageArray = callbacks;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            try {
                Context context = getContext();
                // The chooser is started only from an Activity context, because the result returns
                // through that Activity's onActivityResult.
                if(context instanceof Activity){
                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_REQUEST_CODE);
                }
            } catch (ActivityNotFoundException ignored) {
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // 设置地理位置为允许获取
            callback.invoke(origin, true, false);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar shows only strictly between 0 and 100: progress 40 shows it at 40, and both
            // 0 and 100 hide it.
            boolean visible = progress > 0 && progress < PROGRESS_MAX;
            progressBar.setVisibility(visible ? VISIBLE : GONE);
            progressBar.setProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webClientListener != null) {
                webClientListener.onTitleChanged(view, title);
            }
        }

        /**
         * A single-Uri callback receives data.getData(). An array callback receives a one-element
         * array built from getDataString, or null if building it throws, for example when the
         * string is null. A cancel or missing data answers the held callback with null. Each path
         * clears the answered field so a callback is answered once.
         */
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
                return;
            }

            if (resultCode == Activity.RESULT_OK && data != null) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(data.getData());
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    Uri[] results = null;
                    try {
                        results = new Uri[] { Uri.parse(data.getDataString()) };
                    } catch (Exception ignored) {
                    }
                    uploadMessageArray.onReceiveValue(results);
                    uploadMessageArray = null;
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
    }

    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (webClientListener != null) {
                webClientListener.onPageStarted(view, url);
            }
            LogUtils.error(url);
        }

        /**
         * SchemeDispatcher gets the first chance. A false return lets the WebView load http and
         * https itself. Any other scheme goes to launchExternalIntent, and if that returns false
         * the WebView tries the URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.error(url);
            if (SchemeDispatcher.getInstance().dispatch(getContext(), url)) {
                return true;
            }

            if (url.toLowerCase().startsWith("http")) {
                return false;
            } else {
                return launchExternalIntent(view, url);
            }
        }

        /**
         * The title is pushed again from view.getTitle(), in addition to onReceivedTitle, and
         * before onPageFinished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.error(url);

            if (webClientListener != null) {
                webClientListener.onTitleChanged(view, view.getTitle());
                webClientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时中止加载
            handler.cancel();
        }
    }

    /**
     * Registered through setWebClient; every callback is skipped while no listener is set.
     */
    public interface WebClientListener {
        public void onTitleChanged(WebView webView, String title);

        public void onPageStarted(WebView view, String url);

        public void onPageFinished(WebView view, String url);
    }
}
