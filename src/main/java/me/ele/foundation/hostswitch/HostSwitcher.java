/*
 * Switches network hosts between the sibling suffixes .shop-a.example and .shop-b.example. init
 * fetches a startup URL once, retrying on the sibling suffix after DNS or certificate failures,
 * and stores a recognised Redirect-Host reply in Preferences. rewriteUrl, resolveHost and the
 * shared interceptor then swap a host's suffix whenever the swapped host ends with the stored
 * domain, so either suffix leads to the stored one, which is shop-a.example by default. The stored
 * value is reread on every check.
 */
package me.ele.foundation.hostswitch;

import android.app.Application;
import android.util.Pair;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import me.ele.base.Logger2;
import me.ele.net.HttpClients;
import me.ele.util.Preferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitcher {

    private static final String TAG = "HostSwitcher";
    private static final String DOMAIN_NAME_KEY = "domain_name";
    private static final String INIT_URL = "https://grand.shop-a.example/init";
    private static final String REDIRECT_HOST_HEADER = "Redirect-Host";

    /**
     * With the default stored domain, a request to api.shop-b.example goes out to
     * api.shop-a.example, while api.shop-a.example and hosts under neither suffix pass unchanged.
     */
    private static final Interceptor REDIRECT_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String swappedHost = swapSuffix(request.url().host());
            if (swappedHost != null && isSwitchedDomain(swappedHost)) {
                request = withHost(request, swappedHost);
            }

            return chain.proceed(request);
        }
    };

    /**
     * Listed in both directions so swapSuffix maps either suffix to its sibling, and the first
     * matching pair wins.
     */
    private static final List<Pair<String, String>> DOMAIN_PAIRS;

    static {

        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(Pair.create(".shop-a.example", ".shop-b.example"));
        pairs.add(Pair.create(".shop-b.example", ".shop-a.example"));

        DOMAIN_PAIRS = Collections.unmodifiableList(pairs);
    }

    /**
     * 改写给定url
     *
     * @param url 给定url
     * @return 替换domainSuffix后新url
     */
    public static String rewriteUrl(String url) {

        try {

            URL u = new URL(url);
            String host = u.getHost();
            String swappedHost = swapSuffix(host);
            if (swappedHost != null && isSwitchedDomain(swappedHost)) {
                // Swaps the host text inside the original string, keeping the rest of the URL as
                // given.
                return url.replaceFirst(u.getHost(), swappedHost);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }


    /**
     * Applies the same rule as rewriteUrl to a bare host, and returns a host that is not swapped
     * as given.
     */
    public static String resolveHost(String host) {
        String swappedHost = swapSuffix(host);
        if (swappedHost != null && isSwitchedDomain(swappedHost)) {
            return swappedHost;
        }
        return host;
    }

    /**
     * Receives a whole swapped host, which matches when it ends with a dot plus the stored domain.
     */
    private static boolean isSwitchedDomain(String suffix) {
        String switchedDomain = "." + Preferences.getString(DOMAIN_NAME_KEY, "shop-a.example");
        return suffix.endsWith(switchedDomain);
    }

    public static void init(Application application) {
        Call call = HttpClients.newBuilder2(true, false)
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request request = chain.request();
                        Response response;
                        try {

                            response = chain.proceed(request);

                        } catch (UnknownHostException | SSLPeerUnverifiedException e) {

                            // A DNS failure or certificate mismatch on the first host triggers
                            // exactly one retry on the swapped host, and a failure of that retry
                            // propagates to onFailure.
                            Logger2.log(TAG, "", e);

                            // swapping host
                            String host = request.url().host();
                            String swappedHost = swapSuffix(host);

                            request = withHost(request, swappedHost);
                            response = chain.proceed(request);
                        }
                        return response;
                    }
                }).build().newCall(new Request.Builder().get().url(INIT_URL).build());


        // Runs asynchronously, so init returns before any reply and the earlier stored domain
        // stays in use until one arrives.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Logger2.log(TAG, "", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger2.log("debug", response.toString());
                response.close();
                String host = response.header(REDIRECT_HOST_HEADER);
                // Only the bare domains shop-a.example and shop-b.example are kept, taken from
                // each pair's first suffix minus its dot, and other values leave Preferences
                // untouched.
                if (host != null && isKnownDomain(host)) {
                    Preferences.putString(DOMAIN_NAME_KEY, host);
                }
            }
        });
    }

    public static Interceptor getInterceptor() {
        return REDIRECT_INTERCEPTOR;
    }

    private static boolean isKnownDomain(String domain) {
        for (Pair<String, String> pair : DOMAIN_PAIRS) {
            if (pair.first.substring(1).equals(domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the prefix, so m.shop-a.example becomes m.shop-b.example, and a host under neither
     * suffix, including bare shop-a.example with no dot before it, gives null.
     */
    private static String swapSuffix(String host) {

        String mappedDomain = null;
        for (Pair<String, String> pair : DOMAIN_PAIRS) {
            if (host.endsWith(pair.first)) {
                mappedDomain = host.substring(0, host.length() - pair.first.length()) + pair.second;
                break;
            }
        }

        return mappedDomain;
    }

    private static Request withHost(Request request, String host) {

        HttpUrl mappedUrl = request.url().newBuilder().host(host).build();
        return request.newBuilder().url(mappedUrl).build();
    }


}
