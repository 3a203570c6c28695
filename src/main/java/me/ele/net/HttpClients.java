/*
 * Creates OkHttp clients from a copy of a replaceable base builder, with 15-second timeouts. All
 * clients share one dispatcher, capped at 7 concurrent requests per host, and one connection pool.
 * Each client gets an interceptor that turns a SecurityException into a synthetic 400 response,
 * then the shard interceptor; the full variant also puts the host switch interceptor between them.
 * Debuggable builds install a trust manager that accepts any certificate, while SSL clients in
 * other builds use NetConfig's cached socket factory. The class also builds and caches a
 * printable-ASCII user agent.
 */
package me.ele.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import me.ele.base.NetConfig;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.foundation.interceptor.HostSwitchInterceptor;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClients {

    private static final int TIMEOUT_SECONDS = 15;
    /**
     * setBuilder replaces this base; only clients created afterwards pick up the change, since
     * each builder copies the base when it is made.
     */
    private static OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
    private static String userAgent = null;
    public static final ResponseBody EMPTY_BODY = ResponseBody.create(null, new byte[0]);
    private static final Dispatcher dispatcher = new Dispatcher();
    private static final ConnectionPool connectionPool;
    static {
        dispatcher.setMaxRequestsPerHost(7);
        connectionPool = new ConnectionPool();
    }

    public static void setBuilder(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder == null");
        }
        HttpClients.builder = builder;
    }

    public static OkHttpClient createClient() {
        return buildClient(false, false);
    }

    public static OkHttpClient createSslClient() {
        return buildClient(true, false);
    }

    /**
     * createClient and createSslClient both go through newBuilder2, so their clients carry no host
     * switch interceptor and no gzip.
     */
    public static OkHttpClient buildClient(boolean ssl, boolean gzip) {
        return newBuilder2(ssl, gzip).build();
    }

    /**
     * Uses newFullBuilder, the only path that adds HostSwitchInterceptor; the ssl flag still
     * decides whether the custom socket factory is set.
     */
    public static OkHttpClient buildSslClient(boolean ssl, boolean gzip) {
        return newFullBuilder(ssl, gzip).build();
    }

    public static OkHttpClient.Builder newFullBuilder(boolean ssl, boolean gzip) {
        OkHttpClient.Builder builder = copyDefaultBuilder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(connectionPool)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        try {
                            // Only SecurityException is caught, and IOExceptions still reach the
                            // caller. The stub response is tied to the original request, so
                            // callers see an ordinary 400 with an empty body.
                            response = chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            response = new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(400)
                                    .message("stub")
                                    .body(EMPTY_BODY)
                                    .build();
                        }
                        return response;
                    }
                })
                .addInterceptor(HostSwitchInterceptor.get())
                .addInterceptor(ShardInterceptor.DEFAULT);
        // The debuggable check comes first, so in debuggable builds the ssl flag is ignored and
        // the bundled-certificate factory is never used.
        if (isDebuggable()) {
            applyTrustAll(builder);
        } else if (ssl) {
            builder.sslSocketFactory(NetConfig.getSslSocketFactory());
        }
        if (gzip) {
            // Added last, so it runs after the other application interceptors and compresses the
            // request they pass on.
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder;
    }

    public static OkHttpClient.Builder newBuilder2(boolean ssl, boolean gzip) {
        OkHttpClient.Builder builder = copyDefaultBuilder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(connectionPool)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        try {
                            response = chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            response = new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(400)
                                    .message("stub")
                                    .body(EMPTY_BODY)
                                    .build();
                        }
                        return response;
                    }
                })
                .addInterceptor(ShardInterceptor.DEFAULT);
        if (isDebuggable()) {
            applyTrustAll(builder);
        } else if (ssl) {
            builder.sslSocketFactory(NetConfig.getSslSocketFactory());
        }
        if (gzip) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder;
    }

    // Only used for debuggable builds
    private static void applyTrustAll(OkHttpClient.Builder builder) {
        // If the trust-all context cannot be built, the exception is swallowed and the builder
        // keeps its previous TLS settings.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager x509TrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        } catch (Exception e) {

        }
    }

    private static boolean isDebuggable() {
        Context context = AppInfo.getContext();
        // A null context, as before the app context is available, counts as not debuggable.
        return context != null && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private static OkHttpClient.Builder copyDefaultBuilder() {
        // Building the base builder and opening it again gives an independent copy, so per-client
        // settings never change the shared base.
        return builder.build().newBuilder();
    }

    public synchronized static String getUserAgent() {
        // Computed once under the class lock and cached for the process; later changes to app or
        // device info are not reflected.
        if (userAgent == null) {
            String ua = String.format("Rajax/1 %s/%s Android/%s Display/%s %s/%s ID/%s; KERNEL_VERSION:%s API_Level:%s",
                    encodeHeaderValue(Build.MODEL), encodeHeaderValue(Build.PRODUCT), encodeHeaderValue(Build.VERSION.RELEASE), encodeHeaderValue(Build.DISPLAY),
                    AppInfo.getPackageName(), encodeHeaderValue(AppInfo.getVersionName()), DeviceInfo.getDeviceId3(),
                    encodeHeaderValue(System.getProperty("os.version")), Build.VERSION.SDK_INT);
            // Removes every character outside printable ASCII 0x20 to 0x7e. This also covers the
            // package name and device id, which are inserted without URL encoding.
            ua = ua.replaceAll("[^\\x20-\\x7e]", "");
            userAgent = ua;
        }
        return userAgent;
    }

    private static String encodeHeaderValue(String value) {
        String result = "";
        try {
            // Runs of whitespace become underscores before URL encoding, so "A  B" becomes "A_B";
            // if UTF-8 were unsupported, the field would be an empty string.
            result = URLEncoder.encode(replaceWhitespace(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    private static String replaceWhitespace(String orig) {
        return orig.replaceAll("\\s+", "_");
    }
}
