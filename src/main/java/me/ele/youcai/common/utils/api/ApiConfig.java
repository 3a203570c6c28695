/*
 * Abstract base that holds the API host and builds the OkHttpClient and Retrofit pair used for
 * requests. Subclasses supply the path prefix, token and app name, and can add headers,
 * post-process responses or adjust the Retrofit builder. init must run first: it picks the saved
 * or default host, loads the preview flag, creates the client cache and builds both objects.
 * setHost rebuilds them later. Clients are cached by host and path prefix, so returning to an
 * earlier host reuses that client, while Retrofit is rebuilt on every change. Every request passes
 * through HeaderInterceptor, which adds the token, extra headers and user agent, and prepends the
 * path prefix.
 */
package me.ele.youcai.common.utils.api;

import android.app.Application;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import me.ele.configmanager.ConfigManager;
import me.ele.base.SslContextFactory;
import me.ele.youcai.common.lib.converter.JsonConverterFactory;
import me.ele.youcai.common.lib.gson.GsonManager;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.EnvConfig;
import me.ele.youcai.common.utils.LogUtils;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.StringUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public abstract class ApiConfig {

    public final static String API_PROD_HOST = "http://api.shop.example";
    public final static String API_PROD_HTTPS_HOST = "https://api.shop.example";
    public final static String API_ALTA_HOST = "http://api.alta.shop-test.example";
    public final static String API_ALTC_HOST = "http://api.altc.shop-test.example";
    public final static String API_PPE_HOST = "https://ppe-api.shop.example";
    public final static String API_ALPHA_HOST = "http://api.alpha.shop-test.example";
    public final static String API_DEV_HOST = "http://api-dev.alpha.shop-test.example";
    public final static String API_ALPHA_HOST_1 = "http://api-1.alpha.shop-test.example";

    public final static String API_HOST_KEY_NAME = "API_HOST_KEY";
    public final static String LOCAL_CERT_KEY = "https_local_certificate";
    private static final String CERT_FILE = "X_Ele_Me.pem";
    private static final String CERT_FILE_NEW = "X_Ele_Me_New.pem";

    private static final long TIMEOUT_SECONDS = 15L;
    private Application application;
    private String host;
    /**
     * Static, so it is shared by all instances, and each createRetrofit call overwrites it with
     * the latest builder.
     */
    private static Retrofit.Builder retrofitBuilder;
    /**
     * Each adapter keeps its own client and Retrofit, built for its own path prefix.
     */
    private volatile OkHttpClient okHttpClient;
    /**
     * Both volatile fields are replaced together in rebuildClients, so readers on other threads
     * see the newest references.
     */
    private volatile Retrofit retrofit;
    /**
     * The map is created only in init, so setHost relies on init having run first.
     */
    private Map<String, OkHttpClient> clients;
    private boolean homePreview;
    private static final String HOME_PREVIEW_KEY = "HOME_PREVIEW";

    /**
     * A saved host always wins. Only the fallback differs between debug and release. Calling init
     * again keeps the existing client cache.
     */
    public void init(Application application) {
        this.application = application;
        if (AppUtils.isDebug()) {
            host = PrefsUtils.getString(API_HOST_KEY_NAME, API_ALPHA_HOST);
        } else {
            host = PrefsUtils.getString(API_HOST_KEY_NAME, API_PROD_HTTPS_HOST);
        }
        homePreview = PrefsUtils.getBoolean(HOME_PREVIEW_KEY, false);
        if (clients == null) {
            clients = new HashMap<>();
        }
        rebuildClients();
    }

    public String getHost() {
        return host;
    }

    /**
     * The host is persisted before the rebuild, so the next init starts from it.
     */
    public void setHost(String host) {
        PrefsUtils.putString(API_HOST_KEY_NAME, host);
        this.host = host;
        rebuildClients();
    }

    private void rebuildClients() {
        // The client is built first because createRetrofit reads the okHttpClient field.
        okHttpClient = createOkHttpClient();
        retrofit = createRetrofit();
    }

    private Retrofit createRetrofit() {
        // The builder handed to customizeRetrofitBuilder already holds the client, the base URL
        // and the JSON converter.
        retrofitBuilder = new Retrofit.Builder().client(okHttpClient).baseUrl(host)
            .addConverterFactory(JsonConverterFactory.create(GsonManager.getInstance().getGson()));
        return customizeRetrofitBuilder(retrofitBuilder).build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit.Builder customizeRetrofitBuilder(Retrofit.Builder builder) {
        return builder;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * On a cache miss this sets the keep-alive system properties (60,000 ms), builds a client with
     * 15-second timeouts and the header interceptor, and may swap in an SSL socket factory. On a
     * hit the stored client is returned as it is, so the SSL choice and timeouts are not
     * re-evaluated.
     */
    private OkHttpClient createOkHttpClient() {
        OkHttpClient okHttpClient;
        if (!clients.containsKey(clientKey())) {
            System.setProperty("http.keepAlive", "true");
            System.setProperty("http.keepAliveDuration", String.valueOf(1000 * 60));
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
            okHttpClient = builder.build();
            okHttpClient = applySslIfNeeded(okHttpClient);
            clients.put(clientKey(), okHttpClient);
        } else {
            okHttpClient = clients.get(clientKey());
        }
        return okHttpClient;
    }

    private String clientKey() {
        // Example: host H and prefix P give the key "H/P".
        return String.format("%s/%s", host, getPathPrefix());
    }

    /**
     * SSL is applied only when the host ends with the suffix checked here and the remote
     * LOCAL_CERT_KEY flag is true. Any exception leaves the original client in place.
     */
    private OkHttpClient applySslIfNeeded(OkHttpClient okHttpClient) {
        OkHttpClient result = okHttpClient;
        try {
            if (getHost().endsWith("shop.example")) {
                if (ConfigManager.getBoolean(LOCAL_CERT_KEY, false)) {
                    result = applySsl(okHttpClient);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private OkHttpClient applySsl(OkHttpClient okHttpClient) {
        // A null factory leaves the client unchanged. Otherwise a copy is built that shares the
        // original's settings.
        SSLSocketFactory sslSocketFactory = SslContextFactory.getSslSocketFactory();
        return sslSocketFactory != null ? okHttpClient.newBuilder().sslSocketFactory(sslSocketFactory).build() : okHttpClient;
    }

    public abstract String getPathPrefix();

    public abstract String getToken();

    /**
     * The new value is persisted at once, so it survives the next init.
     */
    public void toggleHomePreview() {
        homePreview = !homePreview;
        PrefsUtils.putBoolean(HOME_PREVIEW_KEY, homePreview);
    }

    public boolean isHomePreview() {
        return homePreview;
    }

    public abstract String getAppName();

    /**
     * Outer getters are read on each request, so a new token or new extra headers apply without
     * rebuilding the client.
     */
    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String token = getToken();
            if (!StringUtils.isEmpty(token)) {
                // header() replaces any existing x-token value, while the extra headers below use
                // addHeader and so sit beside existing values of the same name.
                builder.header("x-token", token);
            }
            // getExtraHeaders is called once for the check, once for the key set and once per key.
            // Overrides must therefore return consistent contents across calls.
            if (!CollectionUtils.isEmpty(getExtraHeaders())) {
                for (String key : getExtraHeaders().keySet()) {
                    builder.addHeader(key, getExtraHeaders().get(key));
                }
            }
            // The header is removed first so that the request ends up with exactly one User-Agent
            // value.
            builder.removeHeader("User-Agent");
            builder.addHeader("User-Agent", AppUtils.getUserAgent(getAppName()));
            HttpUrl httpUrl = chain.request().url();
            httpUrl = insertPathPrefix(httpUrl, getPathPrefix());
            builder.url(httpUrl);
            LogUtils.debug("API", httpUrl.toString());
            // Each response passes through the onResponse hook before it returns to Retrofit.
            Response response = onResponse(chain.proceed(builder.build()));
            return response;
        }

        public HttpUrl downgradeToHttp(HttpUrl httpUrl) {
            // Only for hosts that do not end with the checked suffix, https URLs are switched to
            // http on port 80. All other URLs are returned unchanged.
            if (!getHost().endsWith("shop.example") && "https".equals(httpUrl.scheme())) {
                httpUrl = httpUrl.newBuilder().scheme("http").port(80).build();
            }
            return httpUrl;
        }

        // Rebuilds the path as pathPrefix followed by the original segments.
        public HttpUrl insertPathPrefix(HttpUrl httpUrl, String pathPrefix) {
            if (!TextUtils.isEmpty(pathPrefix)) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                StringBuilder path = new StringBuilder(pathPrefix);
                List<String> ss = httpUrl.encodedPathSegments();
                // Segments are removed from the last to the first, so the indices still left stay
                // valid. Each segment is inserted right after the prefix, which puts earlier
                // segments in front. Example: prefix "api" and path /a/b give "api/b" at i=1, then
                // "api/a/b" at i=0.
                for (int i = ss.size() - 1; i >= 0; i--) {
                    builder.removePathSegment(i);
                    // Both inserts use the same offset, so the "/" lands in front of the segment
                    // just added.
                    path.insert(pathPrefix.length(), ss.get(i));
                    path.insert(pathPrefix.length(), "/");
                }
                // addEncodedPathSegments splits on "/", so a prefix containing slashes becomes several
                // segments.
                builder.addEncodedPathSegments(path.toString());
                httpUrl = builder.build();
            }
            return httpUrl;
        }
    }

    /**
     * The default returns a new empty map each call, so the interceptor adds nothing.
     */
    protected Map<String, String> getExtraHeaders() {
        return new HashMap<>();
    }

    protected Response onResponse(Response response) {
        return response;
    }

    /**
     * This reads EnvConfig, which is separate from the AppUtils.isDebug check that init uses to
     * choose the default host.
     */
    public boolean isDebug() {
        return EnvConfig.isTestEnv();
    }

    public boolean isSpecialChannel() {
        return EnvConfig.getEnv().equals("2");
    }
}
