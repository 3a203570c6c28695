/*
 * Offers a process-wide facade for reading remote app and per-SDK configuration, fetching updates
 * and notifying listeners. One instance, built when the class loads, owns a ConfigStore, an
 * SdkConfigManager reading from it, and a ConfigUpdater created inside a module initializer.
 * refresh runs init once, which records SDK versions and picks the environment, and then starts a
 * fetch. The reply arrives through onConfigUpdated or onConfigFailed, which store the result, swap
 * the cached configs and post each listener's config to the main thread. Readers get the cached
 * global config or an SDK's section of the non-test SDK config.
 */
package me.ele.configmanager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.ele.base.Logger2;
import me.ele.base.NetConfig;
import me.ele.configmanager.gateway.GatewayConfigManager;
import me.ele.foundation.AppInfo;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.mt.grand.BasicGrandModule;
import me.ele.mt.grand.Grand;
import me.ele.mt.grand.InitContext;
import me.ele.mt.grand.Initializer;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigUpdater.ConfigCallback {
    private static final String LOG_TAG = "ConfigManager";
    private static volatile boolean initialized = false;
    /**
     * Declared before instance, so it is already PRODUCTION when the constructor reads it during
     * class initialization.
     */
    private static ConfigEnv env = ConfigEnv.PRODUCTION;
    /**
     * Created eagerly on class load, so AppInfo must already hold the application context before
     * any member of this class is touched.
     */
    private static ConfigManager instance = new ConfigManager((Application) AppInfo.getContext());

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;

            // Only SDKs whose BuildConfig version was found are sent as request parameters, keyed
            // by serialized name.
            for (RegisteredSdk sdk : RegisteredSdk.values()) {
                if (!TextUtils.isEmpty(sdk.getVersion())) {
                    instance.refreshSdk(sdk);
                }
            }

            // Switches ConfigStore to the matching key suffix, so later reads and writes use that
            // environment's slots.
            setEnv(EnvManager.isProduction() ? ConfigEnv.PRODUCTION : ConfigEnv.TESTING);
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigEnv getEnv() {
        return env;
    }

    public static void setEnv(ConfigEnv env) {
        ConfigManager.env = env;
        instance.configStore.setTestMode(env == ConfigEnv.TESTING);
    }

    /**
     * init runs first so the request carries the SDK params; on its first call it also resets env
     * from EnvManager, overriding an earlier setEnv.
     */
    public static void refresh() {
        init();
        instance.fetchConfig();
    }

    public static void addListener(ConfigListener listener) {
        addListener(FrameworkApp.APP, listener);
    }

    public static void addListener(FrameworkApp app, ConfigListener listener) {
        instance.addAppListener(app, listener);
    }

    public static void setGrayConditions(GrayConditionProvider grayConditions) {
        instance.updater.setGrayConditions(grayConditions);
    }

    public static void removeListener(ConfigListener listener) {
        removeListener(FrameworkApp.APP, listener);
    }

    public static void removeListener(FrameworkApp app, ConfigListener listener) {
        instance.removeAppListener(app, listener);
    }

    public static OnlineConfig getConfig(FrameworkApp app) {
        // APP maps to the app-wide config; any other app goes to its SDK's section of the non-test
        // SDK config, and an app with no SDK mapping throws AssertionError.
        if (app == FrameworkApp.APP) {
            return getGlobalConfig();
        } else if (app == null) {
            throw new NullPointerException("FrameworkApp == null");
        } else {
            return getInstance().getConfig(RegisteredSdk.fromFrameworkApp(app), false);
        }
    }

    public static OnlineConfig getGlobalConfig() {
        return instance.loadGlobalConfig();
    }

    public static String getString(FrameworkApp app, String key, String defaultValue) {
        return getConfig(app).getString(key, defaultValue);
    }

    public static boolean getBoolean(FrameworkApp app, String key, boolean defaultValue) {
        return getConfig(app).getBoolean(key, defaultValue);
    }

    public static int getInt(FrameworkApp app, String key, int defaultValue) {
        return getConfig(app).getInt(key, defaultValue);
    }

    public static long getLong(FrameworkApp app, String key, long defaultValue) {
        return getConfig(app).getLong(key, defaultValue);
    }

    public static double getDouble(FrameworkApp app, String key, double defaultValue) {
        return getConfig(app).getDouble(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getGlobalConfig().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getGlobalConfig().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getGlobalConfig().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getGlobalConfig().getLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return getGlobalConfig().getDouble(key, defaultValue);
    }

    private final ConfigStore configStore;
    private final Handler handler;
    /**
     * Keyed by SDK, with the null key holding listeners for the app-wide config; HashMap allows a
     * null key.
     */
    private final Map<RegisteredSdk, List<ConfigListener>> listeners;
    private final SdkConfigManager sdkConfigManager;
    private final GatewayConfigManager loader;

    private ConfigUpdater updater;
    private OnlineConfig globalConfig;

    private ConfigManager(Application application) {
        this.configStore = new ConfigStore(application.getApplicationContext(), env == ConfigEnv.TESTING);
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new HashMap<>();
        this.sdkConfigManager = new SdkConfigManager(configStore);

        // Any change the gateway reports triggers a full refresh, which runs init once and then a
        // fetch.
        loader = new GatewayConfigManager(configStore.getPrefs()) {
            @Override
            public void onConfigChanged() {
                refresh();
            }
        };

        Grand.getInstance().register(new BasicGrandModule.Builder(application)
                .setNameAndVersion(RegisteredSdk.CONFIG_MANAGER.getSerializedName(), "1.3.1")
                .setVersionProvider(loader)
                .setInitializer(new Initializer() {
                    @Override
                    public void initialize(@NonNull InitContext initContext) {
                        final OkHttpClient httpClient = initContext.getGrandContext().createClientBuilder(true, false).build();
                        updater = new ConfigUpdater(sdkConfigManager, httpClient, NetConfig.getGson());
                    }
                })
                .build());

        // updater is read right after register, so this line expects the initializer to have
        // assigned it during that call; otherwise it throws NullPointerException.
        updater.setCallback(this);
    }

    /**
     * withTestData picks the SDK config read from the test-data key instead of the version-checked
     * one.
     */
    public OnlineConfig getConfig(RegisteredSdk sdk, boolean withTestData) {
        return sdkConfigManager.getConfig(sdk.getSerializedName(), withTestData);
    }

    public void refreshSdk(RegisteredSdk sdk) {
        // Stores the SDK's current BuildConfig version under its serialized name for the next
        // request.
        saveSdkParam(sdk.getSerializedName(), sdk.getVersion());
    }

    public void saveSdkParam(String name, String value) {
        sdkConfigManager.putParam(name, value);
    }

    private void addAppListener(FrameworkApp app, ConfigListener listener) {
        if (app == null) throw new NullPointerException("FrameworkApp== null ");
        registerListener(app == FrameworkApp.APP ? null : RegisteredSdk.fromFrameworkApp(app), listener);
    }

    private void removeAppListener(FrameworkApp app, ConfigListener listener) {
        if (app == null) throw new NullPointerException("FrameworkApp== null ");
        unregisterListener(app == FrameworkApp.APP ? null : RegisteredSdk.fromFrameworkApp(app), listener);
    }

    public void addSdkListener(RegisteredSdk sdk, ConfigListener listener) {
        if (sdk == null) throw new NullPointerException("sdk == null");
        registerListener(sdk, listener);
    }

    public void removeSdkListener(RegisteredSdk sdk, ConfigListener listener) {
        if (sdk == null) throw new NullPointerException("sdk == null");
        unregisterListener(sdk, listener);
    }

    private void registerListener(RegisteredSdk sdk, ConfigListener listener) {
        if (listener == null) throw new NullPointerException("listener == null");

        List<ConfigListener> sdkListeners;
        // The map lock covers only the lookup and lazy creation; the add takes the list's own
        // lock, the same one notifyListeners iterates under.
        synchronized (listeners) {
            sdkListeners = listeners.get(sdk);
            if (sdkListeners == null) {
                sdkListeners = new LinkedList<>();
                listeners.put(sdk, sdkListeners);
            }
        }

        synchronized (sdkListeners) {
            // Duplicates are kept, so a listener added twice is notified twice per update.
            sdkListeners.add(listener);
        }
    }

    private void unregisterListener(RegisteredSdk sdk, ConfigListener listener) {
        if (listener == null) throw new NullPointerException("listener == null");

        List<ConfigListener> sdkListeners;
        synchronized (listeners) {
            sdkListeners = listeners.get(sdk);
        }
        if (sdkListeners != null) {
            synchronized (sdkListeners) {
                sdkListeners.remove(listener);
            }
        }
    }

    private OnlineConfig loadGlobalConfig() {
        if (this.globalConfig == null) {
            synchronized (configStore) {
                this.globalConfig = parseConfig(configStore.getAppConfig());
            }
        }
        return globalConfig;
    }

    private static OnlineConfig parseConfig(String json) {
        JSONObject jsonObject = null;
        if (json != null) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                Logger2.log(LOG_TAG, "got malformed json", e);
            }
        }

        // Null or malformed JSON both give the shared EMPTY config, so callers never receive null.
        return jsonObject != null ? new OnlineConfig(jsonObject) : OnlineConfig.EMPTY;
    }

    private void fetchConfig() {
        // Sends the stored config version, which is null after an app upgrade or before anything
        // was saved.
        updater.fetch(env, configStore.getConfigVersion());
    }

    @Override
    public void onConfigUpdated(String appVersion, String configVersion, String appConfig, String sdkConfig) {
        loader.applyPendingConfig(true);

        synchronized (configStore) {
            if (appVersion != null) {
                // Storing the running app version is what makes the version-checked reads in
                // ConfigStore return these values until the next upgrade.
                configStore.saveConfig(configVersion, appVersion, appConfig);
                this.globalConfig = parseConfig(appConfig);
                // The sdkParam text from the reply becomes the non-test SDK config; ConfigUpdater
                // has already written the test-data slot.
                sdkConfigManager.setConfig(sdkConfig, false);
            }
        }

        synchronized (listeners) {
            for (RegisteredSdk sdk : listeners.keySet()) {
                List<ConfigListener> listeners = this.listeners.get(sdk);
                // The null key receives the global config and every other key its SDK section;
                // SDKs with an empty listener list are still visited but post nothing.
                notifyListeners(sdk == null ? loadGlobalConfig() : getConfig(sdk, false), listeners);
            }
        }
    }

    @Override
    public void onConfigFailed() {
        loader.applyPendingConfig(false);
    }

    private void notifyListeners(final OnlineConfig config, List<ConfigListener> listeners) {
        synchronized (listeners) {
            for (final ConfigListener listener : listeners) {
                // Each listener gets its own Runnable on the main looper, so onConfigChanged runs
                // on the UI thread even though replies arrive on an OkHttp background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The config is the one captured at notification time; a listener removed
                        // after posting still gets this call.
                        listener.onConfigChanged(config);
                    }
                });
            }
        }
    }

    public interface ConfigListener {
        void onConfigChanged(OnlineConfig onlineConfig);
    }
}
