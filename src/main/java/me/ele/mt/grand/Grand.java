/*
 * Keeps one process-wide instance that registers feature modules and gives them a shared
 * GrandContext. The first register call takes the Application from that module's context, attaches
 * the foreground tracker to activity lifecycle callbacks and registers the built-in query module
 * before the caller's module. Each module's init gets an InitContext that reads the application
 * and the cached GrandContext. The GrandContext builds OkHttp clients carrying the registry's
 * interceptor and exposes foreground state, the module list and the message center.
 */
package me.ele.mt.grand;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.net.HttpClients;
import me.ele.mt.grand.internal.ForegroundTracker;
import me.ele.mt.grand.internal.GrandInterceptor;
import me.ele.mt.grand.internal.HandlerMessageCenter;
import me.ele.mt.grand.internal.ModuleRegistry;
import me.ele.mt.grand.query.QueryModule;

import okhttp3.OkHttpClient;

public final class Grand implements GrandContext.GrandContextProvider {
    private static final Grand INSTANCE = new Grand(new ModuleRegistry(), new QueryModule(),
            new ForegroundTracker(), new HandlerMessageCenter());

    public static Grand getInstance() {
        return INSTANCE;
    }

    private final ModuleRegistry registry;
    private final QueryModule queryModule;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final ForegroundTracker foregroundTracker;
    private final MessageCenter messageCenter;
    private Application application;
    private GrandContext cachedContext;

    private Grand(ModuleRegistry registry, QueryModule queryModule, ForegroundTracker foregroundTracker, MessageCenter messageCenter) {
        this.registry = registry;
        this.queryModule = queryModule;
        this.foregroundTracker = foregroundTracker;
        this.messageCenter = messageCenter;
    }

    /**
     * Synchronized, so registrations run one at a time; the nested register of the query module
     * from initApplication re-enters the same lock on the same thread, and because the flag is
     * already true it does not run initApplication again.
     */
    public synchronized void register(final GrandModule module) {
        if (module == null) {
            throw new NullPointerException();
        }
        if (initialized.compareAndSet(false, true)) {
            initApplication(module.getContext());
        }
        module.init(new InitContext() {
            @Override
            public Context getApplication() {
                return Grand.this.application;
            }

            @Override
            public GrandContext getGrandContext() {
                return Grand.this.getGrandContext();
            }
        });
        // The module is added only after init returns, so a module whose init throws is never
        // registered.
        registry.register(module);
    }

    public MessageCenter getMessageCenter() {
        return messageCenter;
    }

    private void initApplication(@NonNull Context context) {
        // Uses the context itself when it is already the Application, otherwise its application
        // context, which is then cast to Application.
        application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(foregroundTracker);
        register(queryModule);
    }

    @Override
    public GrandContext getGrandContext() {
        // Created on the first call and reused afterwards; it holds no state of its own and
        // delegates to the registry, tracker and message center fields.
        if (this.cachedContext == null) {
            this.cachedContext = new GrandContext() {
                @Override
                public OkHttpClient.Builder installInterceptor(@NonNull OkHttpClient.Builder builder) {
                    return GrandInterceptor.install(builder, registry);
                }

                @Override
                public OkHttpClient.Builder createClientBuilder(boolean ssl, boolean gzip) {
                    // Starts from HttpClients' full builder with the given ssl and gzip flags,
                    // then adds the registry interceptor through installInterceptor, which adds
                    // nothing if a GrandInterceptor is already on the builder.
                    OkHttpClient.Builder builder = HttpClients.newFullBuilder(ssl, gzip);
                    return installInterceptor(builder);
                }

                @Override
                public boolean isBackground() {
                    return foregroundTracker.isBackground();
                }

                @Override
                public void addForegroundListener(@NonNull ForegroundListener listener) {
                    foregroundTracker.addListener(listener);
                }

                @Override
                public List<GrandModule> getModules() {
                    return registry.getModules();
                }

                @Override
                public MessageCenter getMessageCenter() {
                    return messageCenter;
                }
            };
        }
        return this.cachedContext;
    }
}
