/*
 * Declares what modules can reach through the shared context: OkHttp builders carrying the module
 * interceptor, foreground state and its listeners, the registered module list and the message
 * center, plus the listener and provider callback interfaces.
 */
package me.ele.mt.grand;

import android.support.annotation.NonNull;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Context of grand, provide methods for other components.
 */
public interface GrandContext {

    OkHttpClient.Builder installInterceptor(@NonNull OkHttpClient.Builder builder);
    OkHttpClient.Builder createClientBuilder(boolean ssl, boolean gzip);

    void addForegroundListener(@NonNull ForegroundListener listener);

    boolean isBackground();

    List<GrandModule> getModules();

    MessageCenter getMessageCenter();

    interface ForegroundListener {
        void onForegroundChanged(boolean background);
    }

    interface GrandContextProvider {
        GrandContext getGrandContext();
    }
}
