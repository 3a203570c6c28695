/*
 * Built-in module that sends an empty POST to a version-check endpoint when the message center
 * delivers the check-version code, at most once per two-minute window. init builds an OkHttp
 * client from the shared context, stores the application, opens its own preferences file and
 * registers the message handler. The handler reads and updates the stored last-check time before
 * enqueuing the request. A local interceptor returns a 400 without any network call whenever the
 * request lacks the GW header.
 */
package me.ele.mt.grand.query;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.IOException;

import me.ele.foundation.EnvManager;
import me.ele.net.HttpClients;
import me.ele.mt.grand.Checkable;
import me.ele.mt.grand.GrandModule;
import me.ele.mt.grand.InitContext;
import me.ele.mt.grand.MessageCenter;
import me.ele.mt.grand.VersionProvider;
import me.ele.mt.grand.internal.ModuleRegistry;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This is a stub component that sends a check-version request.
 */
public class QueryModule extends GrandModule implements Checkable {
    private static final String LAST_TIME_KEY = "last_time";
    /**
     * Two minutes: 2 * 60 * 1000 = 120000 ms.
     */
    private static final long CHECK_INTERVAL_MS = 2 * 60 * 1000L;
    private OkHttpClient client;
    private SharedPreferences prefs;
    private Context context;

    @Override
    public void init(@NonNull InitContext context) {
        // The builder already carries GrandInterceptor, which runs before HeaderInterceptor.
        // HeaderInterceptor therefore sees the request after the GW header may have been added.
        // The client uses SSL and no gzip.
        client = context.getGrandContext().createClientBuilder(true, false)
                .addInterceptor(new HeaderInterceptor())
                .build();
        this.context = context.getApplication();
        prefs = SharedPreferencesUtils.getSharedPreferences(this.context, "grand_query_submodule", Context.MODE_PRIVATE);
        context.getGrandContext().getMessageCenter().register(new MessageCenter.MessageHandler() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                if (message.what == MessageCenter.MSG_CHECK_VERSION) {
                    if (shouldCheck()) {
                        check();
                    }
                    // Claims every check-version message even when the interval blocks the check,
                    // so later handlers never see that code.
                    return true;
                }
                return false;
            }
        });
    }

    private boolean shouldCheck() {
        long current = System.currentTimeMillis();
        long lastTime = prefs.getLong(LAST_TIME_KEY, 0);
        // The comparison is strict: with a last time of 1000 ms, a message at 121000 ms is skipped
        // and one at 121001 ms checks. The time is saved before the request goes out, so a failed
        // request still starts a new window.
        if (current - lastTime > CHECK_INTERVAL_MS) {
            prefs.edit().putLong(LAST_TIME_KEY, current).apply();
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public VersionProvider getVersionProvider() {
        return VersionProvider.NONE;
    }

    @Override
    @NonNull
    public String getName() {
        return "grand.stub.query";
    }

    @Override
    @NonNull
    public String getVersion() {
        return "0.3.0";
    }

    @Override
    @NonNull
    public Context getContext() {
        // Null until init sets it; Grand does not call this getter when registering this module,
        // because its initialized flag is already set by then.
        return context;
    }

    @Override
    public void check() {
        client.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }

    private Request buildRequest() {
        return new Request.Builder()
                .post(RequestBody.create(null, new byte[0]))
                .url(EnvManager.isProduction()
                        ? "https://prod.example/checkversion"
                        : "http://staging.example/checkversion")
                .build();
    }

    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // A request without the GW header never reaches the network and gets a synthetic 400
            // response instead.
            boolean hasHead = chain.request().header(ModuleRegistry.GW_HEADER) != null;
            return hasHead ? chain.proceed(chain.request()) : new Response.Builder()
                    .request(chain.request())
                    .code(400)
                    .message("no head " + ModuleRegistry.GW_HEADER)
                    .protocol(Protocol.HTTP_1_1)
                    .body(HttpClients.EMPTY_BODY)
                    .build();
        }
    }
}
