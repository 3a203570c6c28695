/*
 * Keeps a remote key-value configuration in memory under "group:name" keys and serves typed reads.
 * Per-key grey rules, matched against the current user, city, device and app values, can override
 * those reads. Reload first loads the encrypted text from a local cache file. A fetch through the
 * builder's OkHttp client then downloads new text, decrypts it, replaces the main and grey maps,
 * rewrites the cache with a backup and notifies listeners when the text changed. A fetch also
 * starts when the app returns after more than a minute in background, or when a pushed uuid
 * differs from the stored one.
 */
package me.ele.config;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.ele.config.freya.IndexConfig;
import me.ele.config.freya.IndexHandlerRegistry;

import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrystalConfig implements IndexHandlerRegistry.IndexObserver {
    private static final String TAG = "ElemeConfig";
    private static final String KEY_SEPARATOR = ":";
    /**
     * Time in background, in milliseconds, after which returning to foreground starts a fetch.
     * 60000 is one minute.
     */
    private static final long FOREGROUND_REFRESH_MS = 60000;//60 秒
    private static final int DECRYPT_TYPE = 16;//解密方式
    private static final String DECRYPT_KEY = "CRYSTAL_DECRYPT_KEY";//解密KEY
    /**
     * Name of the pushed value this object observes. onChanged ignores every other name.
     */
    private static final String CRYSTAL_CONFIG_NAME = "crystal_config";//接受推送的key
    /**
     * After a regular fetch, listeners are notified only when the parsed env equals this value.
     */
    private static final String DEFAULT_ENV = "prod";
    //监听
    private final ArrayList<ConfigFacade.OnConfigChangedListener> listeners = new ArrayList<>();
    /**
     * Derived from the builder's endpoint, app key and package name. It is recomputed before each
     * fetch, so after a reload with a new builder the data goes to the matching file.
     */
    private volatile File cacheFile = null;
    private volatile ConfigBuilder initializer;
    /**
     * Maps "group:name" to a value. A parse replaces the whole object and never mutates it, so
     * readers copy the reference into a local before use.
     */
    private volatile JSONObject configs;
    /**
     * Maps a key to an object whose keys are rule expressions and whose values are override
     * strings. It is replaced whole, like configs.
     */
    private volatile JSONObject greyConfigs;
    private volatile String cache;
    private volatile String userId;
    private volatile String uuid;
    /**
     * Static, so every instance shares it, and each constructor overwrites it. It is used for
     * decryption, uuid storage and rule matching.
     */
    private static Context appContext;
    private volatile String cityId;
    private volatile String appCode;
    private volatile String deviceId;
    /**
     * Starts as "prod" and is overwritten by each main parse with the payload's "env" field. A
     * missing field gives "", which turns off notification from regular fetches.
     */
    private volatile String env = DEFAULT_ENV;
    /**
     * lastBackgroundTime is 0 while in foreground and holds the stop time while in background.
     * Example: background at t and foreground at t+90000 gives 90000 > 60000, so a fetch starts;
     * foreground at t+30000 does not.
     */
    private final ActivityForegroundMonitor foregroundMonitor = new ActivityForegroundMonitor() {
        private long lastBackgroundTime = 0;

        @Override
        protected void onEnterForeground(Context context) {
            if (System.currentTimeMillis() - lastBackgroundTime > FOREGROUND_REFRESH_MS) {
                CrystalConfig.this.fetchConfig();
            }
            lastBackgroundTime = 0;
        }

        @Override
        protected void onEnterBackground(Context context) {
            super.onEnterBackground(context);
            lastBackgroundTime = System.currentTimeMillis();
        }
    };

    /**
     * The builder's app context must be an Application, because it is cast to register the
     * monitor. The cache is read and the first fetch started before the push handler is
     * registered.
     */
    public CrystalConfig(ConfigBuilder initializer) {
        this.initializer = initializer;
        this.configs = new JSONObject();
        this.greyConfigs = new JSONObject();

        ConfigLog.debug = initializer.isDebug();

        Application app = ((Application) initializer.getAppContext());
        app.unregisterActivityLifecycleCallbacks(foregroundMonitor);
        app.registerActivityLifecycleCallbacks(foregroundMonitor);
        appContext = initializer.getAppContext();
        reload(initializer);

        // 注册 Index 监听
        IndexConfig.getInstance().registerHandler(app.getApplicationContext(), CRYSTAL_CONFIG_NAME, this);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A fetch starts even when no cache file exists; until it succeeds, readers return their
     * defaults. If the file's text fails to parse, the maps keep their previous contents, which
     * are empty on first load.
     */
    synchronized protected void reload(ConfigBuilder initializer) {
        this.initializer = initializer;
        resolveCacheFile();
        if (cacheFile.exists()) {
            // cache keeps the raw file text. Change notification later compares responses against
            // it, and each applied fetch assigns it too.
            cache = CrystalStorage.readFile(cacheFile);
            parseMainConfigs(cache);
            parseGreyConfigs(cache);
        } else {
            ConfigLog.log(TAG, "config cache file is not exist");
        }
        fetchConfig();
    }

    /**
     * Example: package "com.a", app key "k1" and endpoint PRODUCTION give the endpoint text
     * "production", the lowercased enum name. Because the key differs from the package, the name
     * is ".ele_config_production_k1"; if they matched, it would be ".ele_config_production".
     * onChanged checks for "production" in this name.
     */
    private synchronized void resolveCacheFile() {
        String pkgName = this.initializer.getPackageName();
        String endPoint = this.initializer.getEndPoint().toString().toLowerCase();
        String p = pkgName.equals(this.initializer.getAppKey()) ? endPoint : (endPoint + "_" + this.initializer.getAppKey());
        File cacheDir = initializer.getCacheDir2();
        String cacheFileName = ".ele_config_" + p;
        cacheFile = new File(cacheDir, cacheFileName);
    }

    /**
     * Returns immediately. The callback runs on an OkHttp thread and calls the synchronized parse
     * and save methods, so it waits for any read in progress. Failures and unsuccessful responses
     * only log and leave the maps and cache untouched.
     */
    public synchronized void fetchConfig() {
        resolveCacheFile();
        final OkHttpClient httpClient = initializer.getHttpClient();
        final Request request = buildRequest();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ConfigLog.log(TAG, "onFailure: " + request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ConfigLog.log(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        // Every double quote is removed before the text is decrypted, parsed,
                        // cached and compared, so text stored by this path never contains one.
                        if (data.contains("\"")) {
                            data = data.replace("\"", "");
                        }
                        // Both parsers decrypt the same text separately. The grey parse runs only
                        // if the main parse succeeded, and an empty body skips both. The main
                        // parse may already have replaced configs when the grey parse then fails.
                        if (!TextUtils.isEmpty(data) && parseMainConfigs(data) && parseGreyConfigs(data)) {
                            reportUuidStats(uuid);
                            //缓存数据
                            saveCache(data);
                            //数据变化,只通知生产环境 notifyConfigChanged()
                            if (DEFAULT_ENV.equals(env)) {
                                Log.i(TAG, "prodEnvironment notifyConfigChanged");
                                // Compares against the previous cache before the next line
                                // overwrites it; in the other order the two texts would always be
                                // equal and no listener would be called.
                                notifyConfigChanged(cache, data);
                            } else {
                                ConfigLog.log(TAG, "notify nonProdEnvironment : " + env);
                            }
                            // Updated in non-prod environments too, so a later prod fetch compares
                            // against the latest text.
                            cache = data;
                        } else {
                            ConfigLog.log(TAG, "onResponse parseData error: " + data);
                        }
                    } catch (Exception e) {
                        ConfigLog.log(TAG, "onResponse: failed parsing response ", e);
                    }
                } else {
                    ConfigLog.log(TAG, "response is failed");
                    // Only unsuccessful bodies are closed here; a successful body is consumed by
                    // string().
                    response.close();
                }
            }
        });
    }

    /**
     * A null app key or getAppSecret value becomes "", so the header calls and the URL
     * placeholders get non-null strings. The second value is sent as the app version in both the
     * URL and the X-Sopush-Appversion header.
     */
    private synchronized Request buildRequest() {
        final String userAgent = initializer.getUserAgent(userId);
        String appKey = initializer.getAppKey();
        String appVersion = initializer.getAppSecret();

        if (appKey == null) {
            appKey = "";
        }

        if (appVersion == null) {
            appVersion = "";
        }

        String url = initializer.getEndPoint().buildConfigUrl(appKey, appVersion);
        return new Request.Builder().addHeader("User-Agent", userAgent)
                .addHeader("Connection", "close")
                .addHeader("X-Sopush-Appkey", appKey)
                .addHeader("X-Sopush-Appversion", appVersion)
                .url(url)
                .get()
                .build();
    }

    /**
     * Returns true only when decryption yields non-empty text that parses as JSON with a "crystal"
     * object. env, uuid and the stored uuid change before the "crystal" lookup, so they update
     * even when that lookup fails. A missing "configs" object keeps the previous map. Exceptions
     * other than JSONException, such as one from decryption, pass to the caller.
     */
    private synchronized boolean parseMainConfigs(String str) {
        boolean parseResult = false;
        String jsonStr = str;
        try {
            // 解密
            jsonStr = decrypt(str);
            ConfigLog.log(TAG, "decryptData : " + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);

                String tempUuid = json.optString("uuid");
                env = json.optString("env");
                // 持久化存储 UUID
                uuid = tempUuid;
                if (!TextUtils.isEmpty(uuid)) {
                    CrystalStorage.saveUuid(appContext, uuid);
                }
                json = json.getJSONObject("crystal");
                // 实际的 ConfigData 内容
                JSONObject newConfigs = json.optJSONObject("configs");
                if (newConfigs != null) {
                    configs = newConfigs;
                }
                appCode = json.optString("appCode");
                parseResult = true;
            }
        } catch (JSONException e) {
            ConfigLog.log(TAG, "parseConfigs: " + jsonStr, e);
        }
        return parseResult;
    }

    /**
     * Starts from true, so empty decrypted text counts as success. Any exception, including one
     * from decryption, gives false. A missing "greyConfigs" object keeps the previous grey map.
     */
    private synchronized boolean parseGreyConfigs(String configStr) {
        boolean parseResult = true;
        String gryData = configStr;
        try {
            gryData = decrypt(configStr);
            if (!TextUtils.isEmpty(gryData)) {
                JSONObject json = new JSONObject(gryData);
                json = json.getJSONObject("crystal");
                // 灰度数据类型
                JSONObject grayJson = json.optJSONObject("greyConfigs");
                if (grayJson != null) {
                    greyConfigs = grayJson;
                }
            }
        } catch (Exception e) {
            ConfigLog.log(TAG, "parseGreyConfigs: " + gryData, e);
            parseResult = false;
        }
        return parseResult;
    }

    /**
     * Example: ".ele_config_production" is renamed to ".ele_config_production.bak" and the new
     * text is written. On success the backup is deleted; on failure it is renamed back, so the old
     * text stays for the next reload.
     */
    private synchronized void saveCache(String data) {
        File backup = new File(cacheFile + ".bak");
        if (cacheFile.exists()) {
            //备份文件
            cacheFile.renameTo(backup);
        }
        //写文件
        if (CrystalStorage.writeFile(data, cacheFile)) {
            backup.delete();
        } else {
            backup.renameTo(cacheFile);
        }
    }

    /**
     * Returns false for null or for an already registered listener (contains uses equals), so each
     * listener is called at most once per change.
     */
    public synchronized boolean addListener(ConfigFacade.OnConfigChangedListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public synchronized boolean removeListener(ConfigFacade.OnConfigChangedListener listener) {
        return listeners.remove(listener);
    }

    /**
     * An empty old or new text always notifies, so the first applied fetch without a cache file
     * notifies. The comparison is on the raw stored text, not on parsed values. Listeners run
     * while this object's lock is held.
     */
    public synchronized void notifyConfigChanged(String oldCache, String newCache) {
        if (!TextUtils.isEmpty(oldCache) && !TextUtils.isEmpty(newCache) && oldCache.equals(newCache)) {
            Log.i(TAG, "cache data equals");
        } else {
            for (ConfigFacade.OnConfigChangedListener listener : listeners) {
                listener.onConfigChanged();
            }
        }
    }

    /**
     * Example: group null, name "x" and app key "k1" give "k1:x".
     */
    @NonNull
    private String buildKey(String group, @NonNull String name) {
        if (TextUtils.isEmpty(group)) {
            group = this.initializer.getAppKey();
        }
        return group + KEY_SEPARATOR + name;
    }

    public String getString(String group, @NonNull String name) {
        return getString(group, name, "");
    }

    /**
     * Grey rules apply only to keys present in the main map; a key found only in greyConfigs
     * returns the caller's default. The base value is passed to applyGreyRules and is kept when no
     * rule matches.
     */
    public synchronized String getString(String group, @NonNull String name, String defT) {
        String title = buildKey(group, name);
        JSONObject configs = this.configs;
        if (configs != null && configs.has(title)) {
            JSONObject greyConfigs = this.greyConfigs;
            defT = configs.optString(title, defT);
            if (greyConfigs != null && greyConfigs.has(title)) {
                JSONObject jsonRules = greyConfigs.optJSONObject(title);
                defT = applyGreyRules(defT, jsonRules);
            }
        }
        return defT;
    }

    public int getInt(String group, @NonNull String name) {
        return getInt(group, name, 0);
    }

    /**
     * optInt also converts numeric strings. The grey value is parsed with Integer.valueOf, and the
     * assignment comes after the parse, so a failed parse keeps the base value. Example: base 3
     * with a matching rule value "7" gives 7; with "abc" it gives 3.
     */
    public synchronized int getInt(String group, @NonNull String name, int defT) {
        String title = buildKey(group, name);
        JSONObject configs = this.configs;
        if (configs != null && configs.has(title)) {
            JSONObject grayConfigs = this.greyConfigs;
            defT = configs.optInt(title, defT);
            if (grayConfigs != null) {
                try {
                    if (grayConfigs.has(title)) {
                        JSONObject jsonRules = grayConfigs.optJSONObject(title);
                        defT = Integer.valueOf(applyGreyRules(String.valueOf(defT), jsonRules));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return defT;
    }

    public boolean getBoolean(String group, @NonNull String key) {
        return getBoolean(group, key, false);
    }

    /**
     * "0" maps to false and "1" to true. Any other string goes through Boolean.valueOf, which is
     * true only for "true" in any letter case, so "yes" gives false. The mapping is the same with
     * or without a grey override.
     */
    public synchronized boolean getBoolean(String group, @NonNull String key, boolean defValue) {
        String title = buildKey(group, key);
        JSONObject configs = this.configs;
        if (configs != null && configs.has(title)) {
            JSONObject greyConfigs = this.greyConfigs;
            String defValueStr = configs.optString(title, String.valueOf(defValue));
            try {
                if (greyConfigs != null && greyConfigs.has(title)) {
                    JSONObject jsonRules = greyConfigs.optJSONObject(title);
                    defValueStr = applyGreyRules(String.valueOf(defValueStr), jsonRules);
                    if ("0".equals(defValueStr)) {
                        defValue = false;
                    } else if ("1".equals(defValueStr)) {
                        defValue = true;
                    } else {
                        defValue = Boolean.valueOf(defValueStr);
                    }
                    return defValue;
                }
                //没有灰度数据,但有配置
                if ("0".equals(defValueStr)) {
                    defValue = false;
                } else if ("1".equals(defValueStr)) {
                    defValue = true;
                } else {
                    defValue = Boolean.valueOf(defValueStr);
                }
                return defValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            defValue = Boolean.valueOf(defValueStr);
        }
        return defValue;
    }

    public double getDouble(String group, @NonNull String name) {
        return getDouble(group, name, 0.0);
    }

    /**
     * The base value is formatted with String.valueOf, so 1.5 becomes "1.5" and is returned
     * unchanged when no rule matches. A Double.valueOf failure keeps the base value.
     */
    public synchronized double getDouble(String group, @NonNull String name, double defT) {
        String title = buildKey(group, name);
        JSONObject configs = this.configs;
        if (configs != null && configs.has(title)) {
            JSONObject grayConfigs = this.greyConfigs;
            defT = configs.optDouble(title, defT);
            if (grayConfigs != null) {
                try {
                    if (grayConfigs.has(title)) {
                        JSONObject jsonRules = grayConfigs.optJSONObject(title);
                        defT = Double.valueOf(applyGreyRules(String.valueOf(defT), jsonRules));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return defT;
    }

    public long getLong(String group, @NonNull String name) {
        return getLong(group, name, 0);
    }

    /**
     * Same pattern as getInt, with optLong and Long.valueOf; a failed parse keeps the base value.
     */
    public synchronized long getLong(String group, @NonNull String name, long defT) {
        String title = buildKey(group, name);
        JSONObject configs = this.configs;
        if (configs != null && configs.has(title)) {
            JSONObject grayConfigs = this.greyConfigs;
            defT = configs.optLong(title, defT);
            if (grayConfigs != null) {
                try {
                    if (grayConfigs.has(title)) {
                        JSONObject jsonRules = grayConfigs.optJSONObject(title);
                        defT = Long.valueOf(applyGreyRules(String.valueOf(defT), jsonRules));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return defT;
    }

    // 第一个匹配的灰度规则生效;读取出错时停止查找
    private String applyGreyRules(String defString, JSONObject jsonRules) {
        // Each key is a rule expression passed to ConfigRuleMatcher.matchAll with the context,
        // city, user, getAppSecret value, device id and appCode. Keys are tried in the JSON
        // object's iteration order. Example: rules {r1:"a", r2:"b"} where only r2 matches give
        // "b"; if none match, defString is returned.
        Iterator<String> iterator = jsonRules.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = jsonRules.getString(key);
                boolean macthRules = ConfigRuleMatcher.matchAll(appContext, key, cityId, userId, initializer.getAppSecret(), deviceId
                        , appCode);
                if (!macthRules) {
                    continue;
                }
                defString = value;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
        return defString;
    }

    //解密数据
    private String decrypt(String data) {
        // Uses the static app context, so a constructor must have run first.
        return SecurityGuardManager.getInstance(appContext)
                .getStaticDataEncryptComp()
                .staticSafeDecrypt(DECRYPT_TYPE, DECRYPT_KEY, data);
    }

    @Override
    public void onChanged(String name, Object value) {
        if (CRYSTAL_CONFIG_NAME.equals(name)) {
            if (TextUtils.isEmpty(cacheFile.getName()) ||
                    cacheFile.getName().contains(EndPoint.PRODUCTION.toString().toLowerCase())) {//production
                String uuidData = (String) value;
                if (!TextUtils.isEmpty(uuidData) && uuidData.contains(";")) {
                    String oneUuid = uuidData.split(";")[0];
                    String uuid = CrystalStorage.getUuid(appContext);
                    if (!TextUtils.isEmpty(oneUuid) && oneUuid.equalsIgnoreCase(uuid)) {
                        //uuid一样
                        ConfigLog.log(TAG, "observerUpData uuid equals");
                    } else {
                        fetchCrystalConfig(uuidData.split(";")[1]);
                    }
                }
            } else {
                Log.e(TAG, "non production environment");
            }
        }
    }

    /**
     * Unlike fetchConfig, this strips no quotes, sends no user agent or app headers, and notifies
     * listeners whatever the env.
     */
    private void fetchCrystalConfig(String configUrl) {
        final OkHttpClient httpClient = initializer.getHttpClient();
        //获取配置数据
        final Request request = new Request.Builder()
                .addHeader("Connection", "close")
                .get()
                .url(configUrl)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ConfigLog.log(TAG, "getCrystalConfig onFailure: " + request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ConfigLog.log(TAG, "getCrystalConfig onResponse: " + response);
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data) && parseMainConfigs(data) && parseGreyConfigs(data)) {
                            reportUuidStats(uuid);
                            //缓存数据
                            saveCache(data);
                            notifyConfigChanged(cache, data);
                            cache = data;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigLog.log(TAG, "getCrystalConfig onResponse: failed parsing response body", e);
                    }
                } else {
                    ConfigLog.log(TAG, "getCrystalConfig response is failed");
                    response.close();
                }
            }
        });
    }

    /**
     * Records a "count" event whose value is the uuid from the latest main parse. It runs after
     * each successful parse of fetched data, before caching.
     */
    private void reportUuidStats(String uuid) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", "crystal_config_uuid_stats");
        result.put("value", uuid);
        ApfAnswers.getInstance().record("count", result);
    }
}
