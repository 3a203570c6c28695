/*
 * Holds a parsed scheme request, made of scheme, host, query parameters, context and an optional
 * callback, and offers two builders that produce it. UriBuilder takes its fields from a Uri, a
 * string or setters. ActivityBuilder describes an activity launch and turns it into a UriBuilder
 * with the fixed SCHEME and HOST, packing its own parameters into one encoded PARAM_KEY value.
 * Either builder's dispatch builds the request and hands it to SchemeDispatcher, and the request
 * forwards success or failure to its callback.
 */
package me.ele.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SchemeRequest implements SchemeCallback {

    public static final String ENCODING = "utf-8";

    private Context context;
    private String scheme;
    private String host;
    private Map<String, String> params;
    private SchemeCallback callback;

    private SchemeRequest(UriBuilder builder) {
        this.context = builder.context;
        this.scheme = builder.scheme;
        this.host = builder.host;
        // The builder's map is assigned, not copied, so putParam on that builder after build also
        // changes this request.
        this.params = builder.params;
        this.callback = builder.callback;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        if (params.size() > 0) {
            sb.append("?");
            sb.append(toQueryString(params));
        }
        return sb.toString();
    }

    public Uri toUri() {
        return Uri.parse(toString());
    }

    public String getBaseUrl() {
        return buildBaseUrl(scheme, host);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public boolean dispatchParam(String key) {
        // Treats the parameter's value as a nested scheme; a missing value gives dispatch(null),
        // which returns false.
        return SchemeDispatcher.getInstance().dispatch(context, getParam(key));
    }

    public boolean hasParam(String key) {
        // An empty value counts as absent.
        return !TextUtils.isEmpty(params.get(key));
    }

    @Override
    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    public Context getContext() {
        return context;
    }

    public static class ActivityBuilder {

        public static final String SCHEME = "eleme";
        public static final String HOST = "activity";
        public static final String SUCCESS_CALLBACK_KEY = "successed_callback";
        public static final String FAILED_CALLBACK_KEY = "failed_callback";
        public static final String PARAM_KEY = "param";
        public static final String NAME_KEY = "name";

        private Context context;
        private String name;
        private String successCallback;
        private String failedCallback;
        private Map<String, String> params = new HashMap<>();

        public ActivityBuilder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        /**
         * Reverses createUriBuilder: each query value was decoded once by getQueryParameter, so a
         * packed param read back as "a=1&b=2" is split by parseQuery.
         */
        public ActivityBuilder(Activity activity) {
            this.context = activity;
            Uri uri = activity.getIntent().getData();
            name = uri.getQueryParameter(NAME_KEY);
            successCallback = uri.getQueryParameter(SUCCESS_CALLBACK_KEY);
            failedCallback = uri.getQueryParameter(FAILED_CALLBACK_KEY);
            params = parseQuery(uri.getQueryParameter(PARAM_KEY));
        }

        public ActivityBuilder setSuccessCallback(String success) {
            successCallback = success;
            return this;
        }

        public ActivityBuilder setFailedCallback(String failed) {
            failedCallback = failed;
            return this;
        }

        public ActivityBuilder putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ActivityBuilder putParams(Map<String, String> params) {
            // A null or empty map is ignored; existing keys are overwritten.
            if (params != null && params.size() > 0) {
                this.params.putAll(params);
            }
            return this;
        }

        public SchemeRequest build() {
            // Builds a new UriBuilder each time, so later changes to this builder affect only
            // later builds.
            return new SchemeRequest(createUriBuilder());
        }

        public boolean dispatch() {
            return SchemeDispatcher.getInstance().dispatchRequest(build());
        }

        /**
         * name is always put, even when null. Params {a=1,b=2} become "a=1&b=2" and then
         * "a%3D1%26b%3D2" under PARAM_KEY, and the callbacks are encoded too, so each survives as
         * a single query value.
         */
        private UriBuilder createUriBuilder() {
            UriBuilder uriBuilder = new UriBuilder(context);
            try {
                uriBuilder.setScheme(SCHEME)
                        .setHost(HOST)
                        .putParam(NAME_KEY, name);
                // Skipped when empty, so the launcher reads a null param and parseQuery returns an
                // empty map.
                if (params != null && !params.isEmpty()) {
                    uriBuilder.putParam(PARAM_KEY, urlEncode(toQueryString(params)));
                }
                if (!TextUtils.isEmpty(successCallback)) {
                    uriBuilder.putParam(SUCCESS_CALLBACK_KEY, urlEncode(successCallback));
                }
                if (!TextUtils.isEmpty(failedCallback)) {
                    uriBuilder.putParam(FAILED_CALLBACK_KEY, urlEncode(failedCallback));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return uriBuilder;
        }

    }

    public static class UriBuilder {

        private Context context;
        private String scheme;
        private String host;
        private Map<String, String> params = new HashMap<>();
        private SchemeCallback callback;

        public UriBuilder(Context context) {
            this.context = context;
        }

        public UriBuilder(Context context, String scheme) {
            this(context, Uri.parse(scheme));
        }

        /**
         * Values arrive decoded once, and a repeated key keeps only its first value.
         * getQueryParameterNames throws for opaque URIs such as "mailto:x", and the empty catch
         * leaves params empty for them.
         */
        public UriBuilder(Context context, Uri uri) {
            this.context = context;
            this.scheme = uri.getScheme();
            this.host = uri.getHost();
            try {
                for (String key : uri.getQueryParameterNames()) {
                    params.put(key, uri.getQueryParameter(key));
                }
            } catch (Exception e) {
            }
        }

        public UriBuilder setCallback(SchemeCallback callback) {
            this.callback = callback;
            return this;
        }

        public UriBuilder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public UriBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public UriBuilder putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public UriBuilder putParams(Map<String, String> params) {
            if (params != null && params.size() > 0) {
                this.params.putAll(params);
            }
            return this;
        }

        public SchemeRequest build() {
            return new SchemeRequest(this);
        }

        public boolean dispatch() {
            return SchemeDispatcher.getInstance().dispatchRequest(build());
        }
    }

    /**
     * Precondition: params is non-empty, because an empty map would make deleteCharAt(-1) throw;
     * callers check size first. {a=1,b=2} becomes "a=1&b=2&" and then "a=1&b=2", in HashMap
     * iteration order.
     */
    private static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        // Each piece is split at its first '=', so "a=1&b=x=y" gives {a=1, b=x=y}; a piece with no
        // '=' makes substring(0, -1) throw.
        for (String str : query.split("&")) {
            int n = str.indexOf("=");
            params.put(str.substring(0, n), str.substring(n + 1));
        }
        return params;
    }

    public static String urlEncode(String str) throws UnsupportedEncodingException {
        // Form encoding: a space becomes '+', and '=' and '&' become %3D and %26.
        return URLEncoder.encode(str, ENCODING);
    }

    public static String buildBaseUrl(String scheme, String host) {
        return scheme + (TextUtils.isEmpty(host) ? ":" : "://") + (TextUtils.isEmpty(host) ? "" : host);
    }

}
