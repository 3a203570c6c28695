/*
 * Keeps a process-wide index of key/value entries fetched from a URL the server announces, and
 * delivers each entry to the observer registered for its key. init stores the context, key and
 * version in statics that HeaderInterceptor reads. When a response header carries "uuid;url",
 * updateUuid compares the uuid with the one saved in SharedPreferences and fetches the URL
 * asynchronously if it is newer. The body is decrypted, parsed as a JSON object, cached in memory
 * and pushed to IndexHandlerRegistry, and registerHandler replays cached values to observers that
 * register later.
 */
package me.ele.config.freya;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import me.ele.wp.apfanswers.ApfAnswers;

public class IndexConfig {

    public static final String HEADER_APP_KEY = "X-Sopush-Appkey";
    public static final String HEADER_APP_VERSION = "X-Sopush-Appversion";
    public static final String HEADER_FREYA_INDEX = "X-Freya-Index";
    private final static String TAG = "IndexConfig";
    private final static String PREFS_NAME = "freya_index_uuid";
    private final static String KEY_UUID = "uuid";
    private static final int DECRYPT_KEY_LENGTH = 16;
    /**
     * These statics are set only by init and read directly by HeaderInterceptor. They stay null
     * until init runs, which keeps the interceptor from adding headers.
     */
    protected static String appKey;
    protected static String appVersion;
    protected static Context appContext;
    private static final String DECRYPT_KEY_NAME = "CRYSTAL_DECRYPT_KEY";

    private static IndexConfig instance;
    private volatile OkHttpClient httpClient;
    /**
     * Holds the last value per key from the latest parse. Reads and writes synchronize on the map
     * because parsing runs on OkHttp's callback thread.
     */
    private HashMap<String, String> cachedData = new HashMap<>();

    public static IndexConfig getInstance() {
        if (instance == null) {
            synchronized (IndexConfig.class) {
                if (instance == null) {
                    instance = new IndexConfig();
                }
            }
        }

        return instance;
    }

    public void init(Context context, String appKey, String appVersion) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appVersion)) {
            throw new RuntimeException("appkey or appVersion is invalid");
        }
        // Keeps the application context, so the static field does not hold a shorter-lived one.
        appContext = context.getApplicationContext();
        IndexConfig.appKey = appKey;
        IndexConfig.appVersion = appVersion;
    }

    public void updateUuid(Context context, final String value) {
        if (!TextUtils.isEmpty(value) && value.contains(";")) {
            // The header has the form "uuid;url": "a-7;U" yields uuid "a-7" and URL "U", and
            // anything after a second ';' is ignored.
            String uuid = value.split(";")[0];
            String URL = value.split(";")[1];
            String savedUuid = getSavedUuid(context);
            // Fetches only for a different uuid that isNewerUuid judges newer: with "a-5" saved,
            // "a-9" fetches and "a-3" does not. With nothing saved, the empty value fails to
            // parse, so the first uuid always fetches.
            if (!uuid.equals(savedUuid) && isNewerUuid(uuid, savedUuid)) {
                fetchIndex(context, uuid, URL);
            } else {
                Log.d(TAG, "uuid equally");
            }
        } else {
            Log.e(TAG, "input string is invalid");
        }
    }

    public void registerHandler(Context context, String keyEvent, IndexHandlerRegistry.IndexObserver indexObserver) {
        try {
            if (!TextUtils.isEmpty(keyEvent) && cachedData != null) {
                final String value;
                synchronized (cachedData) {
                    value = cachedData.get(keyEvent);
                }
                // Replays the cached value before registering, so an observer for a key that has
                // already been parsed sees the value at once. An exception thrown by the observer
                // is logged and does not stop registration.
                if (!TextUtils.isEmpty(value)) {
                    indexObserver.onChanged(keyEvent, value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.toString());
        }

        // Replaces any observer already registered for the same key.
        IndexHandlerRegistry.getInstance().register(keyEvent, indexObserver);
    }

    public void unregisterHandler(String keyEvent) {
        if (TextUtils.isEmpty(keyEvent)) {
            Log.e(TAG, "unregisterIndexHandler keyEvent is null");
        } else {
            IndexHandlerRegistry.getInstance().unregister(keyEvent);
        }
    }

    private void fetchIndex(final Context context, final String uuid, String URL) {
        OkHttpClient okHttpClient = getHttpClient(context);
        final Request request = new Request.Builder()
            .addHeader("Connection", "close")
            .get().url(URL).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + request + ", exception : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads and closes the body. Failures in reading or decrypting
                        // land in this catch, while JSON errors are caught inside parseData.
                        String data = response.body().string();
                        parseData(context, uuid, data);
                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: failed parsing response body, " + ex.toString());
                    }
                } else {
                    Log.d(TAG, "response is failed");
                    // The success path closes the response through string(), so only this branch
                    // closes it explicitly.
                    response.close();
                }
            }
        });
    }

    private void parseData(Context context, String uuid, String data) {
        // Decryption happens outside parseData's try, so its failures propagate to onResponse.
        String value = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticSafeDecrypt(DECRYPT_KEY_LENGTH, DECRYPT_KEY_NAME, data);
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String keyEvent = iterator.next();
                    String strValue = jsonObject.getString(keyEvent);
                    if (cachedData != null) {
                        synchronized (cachedData) {
                            cachedData.put(keyEvent, strValue);
                        }
                    }
                    if (!TextUtils.isEmpty(strValue) && strValue.contains(";")) {
                        // A value of the form "x;…" reports its first part as a count event
                        // through ApfAnswers.
                        reportStats(strValue.split(";")[0]);
                    }
                    // The uuid is saved inside the loop, so it is stored only when the object has
                    // at least one key. After an empty object, the same uuid is fetched again next
                    // time.
                    saveUuid(context, uuid);
                    Log.i(TAG, "parse data notify observer");
                    // Runs on the HTTP callback thread, with one notification per key in the
                    // object.
                    IndexHandlerRegistry.getInstance().notifyObservers(keyEvent, strValue);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "parseData " + ex.toString());
        }
    }

    private OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            // Uses a separate 1,048,576-byte cache directory, apart from ConfigBuilder's client.
            httpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "index_econfig_cache"), 1024 * 1024))
                .build();
        }
        return httpClient;
    }

    private void saveUuid(Context context, String uuid) {
        if (context == null) {
            Log.e(TAG, "saveUUID context is null");
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
            editor.putString(KEY_UUID, uuid);
            // commit writes synchronously, so the uuid is stored before the observer for this key
            // is notified.
            editor.commit();
        }
    }

    private String getSavedUuid(Context context) {
        String uuid = "";
        if (context == null) {
            Log.e(TAG, "getUUID context is null");
        } else {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
            uuid = settings.getString(KEY_UUID, "");
        }
        return uuid;
    }

    private void reportStats(String statsValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "freya_index_uuid_stats");
        params.put("value", statsValue);
        ApfAnswers.getInstance().record(
            "count",
            params);
    }

    private boolean isNewerUuid(String uuidNew, String uuidOld) {
        try {
            int uuidNewLen = uuidNew.split("-").length;
            int uuidOldLen = uuidOld.split("-").length;
            // Compares the numbers after the last '-': "a-b-12" against "a-9" gives 12 > 9, so
            // true. A uuid without '-' is parsed whole.
            return Long.valueOf(uuidNew.split("-")[uuidNewLen - 1]) >
                Long.valueOf(uuidOld.split("-")[uuidOldLen - 1]) ? true : false;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "checkUUIDTimestamp exception:" + ex.toString());
        }
        // an unparsable timestamp counts as newer
        return true;
    }
}
