/*
 * Builds the JSON text for events and uploads. init captures device and app metadata once and
 * stores it as a serialized meta object. gCacheEvent turns one event into a standalone record with
 * a sequence id, user, SDK info and timestamp. gUploadEvent splices a batch of those records
 * together with the stored meta into one upload body by copying chars, without parsing anything
 * again. init must run before gUploadEvent, because meta and logsKey stay null until then.
 */
package me.ele.wp.apfanswers.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApmEvent {
    /**
     * Shared sequence counter. incrementAndGet runs before first use, so the first event gets
     * log_id 2.
     */
    private static AtomicInteger log_id = new AtomicInteger(1);
    private static String user_id;

    private static String device_id;
    private static String utdid;
    private static String bundle_version;
    private static String bundle_id;
    private static String os_version;
    private static String rom;
    private static String model;
    private static boolean rooted;

    /**
     * The serialized {"meta":{...}} object is kept as chars so gUploadEvent can copy it without
     * encoding it again.
     */
    private static char[] meta;
    private static char[] logsKey;

    static void init(Context context) {
        initMeta(context);
        initLogsKey();
    }

    static void setUser_id(String user_id) {
        ApmEvent.user_id = user_id;
    }

    /**
     * Captures device and app fields once. They stay fixed for the life of the process and go into
     * every upload.
     */
    private static void initMeta(Context context) {
        device_id = DeviceInfo.getFoundationDeviceId();
        utdid = UTDevice.getUtdid(context);
        bundle_id = AppInfo.getPackageName();
        bundle_version = AppInfo.getVersionName();
        os_version = DeviceInfo.getOsRelease();
        rom = Rom.getName();
        model = DeviceInfo.getBrand() + "_" + DeviceInfo.getModel();
        rooted = DeviceInfo.isRooted();
        JSONObject root = new JSONObject();
        JSONObject meta = new JSONObject();
        try {
            meta.put("device_id", device_id);
            meta.put("utdid", utdid);
            meta.put("bundle_id", bundle_id);
            meta.put("bundle_version", bundle_version);
            meta.put("os", "Android");
            meta.put("os_version", os_version);
            meta.put("rom", rom);
            meta.put("model", model);
            meta.put("rooted", rooted);
            root.put("meta", meta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApmEvent.meta = root.toString().toCharArray();
    }

    private static void initLogsKey() {
        logsKey = "\"logs\":".toCharArray();
    }

    /**
     * Synchronized so that each record's log_id and JSON are built one at a time. user_id, sdk_id
     * and sdk_version are left out when empty, and attributes go under params. Returns null if
     * serialization fails, which record treats as nothing to write.
     */
    synchronized static String gCacheEvent(String sdkId, String sdkVersion, String type, HashMap<String, Object> attributes) {
        String log_str = null;
        HashMap<String, Object> log = new HashMap<>();
        if (!TextUtils.isEmpty(user_id)) {
            log.put("user_id", user_id);
        }
        log.put("type", type);
        log.put("log_id", log_id.incrementAndGet());
        if (!TextUtils.isEmpty(sdkId)) {
            log.put("sdk_id", sdkId);
        }
        if (!TextUtils.isEmpty(sdkVersion)) {
            log.put("sdk_version", sdkVersion);
        }

        log.put("timestamp", System.currentTimeMillis());
        log.put("params", attributes);
        try {
            log_str = new JSONObject(log).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return log_str;
    }

    @Nullable
    static String gUploadEvent(@NonNull char[] logs) {
        String content = null;
        try {
            //必须保证以[ 开头,以] 结尾
            int logsLen = logs.length;
            // Changes the caller's array in place: its last char, the comma that record appends
            // after each entry, becomes ']' and closes the array.
            logs[logsLen - 1] = ']';
            // The length adds up the pieces of {"logs":<logs>,<meta without its outer braces>}.
            // Example: logs "[x," (3 chars) and meta {"meta":{}} (11 chars) give 1+7+3+1+9+1 = 22
            // chars, which is {"logs":[x],"meta":{}}.
            char[] finalLog = new char[1//{  logsKey meta }其中 { } 和 ,
                    + logsKey.length //key
                    + logs.length
                    + 1// ,
                    + meta.length - 2//不考虑{ }的meta
                    + 1];// }
            int i = 0;
            finalLog[i++] = '{';
            System.arraycopy(logsKey, 0, finalLog, i, logsKey.length);
            i += logsKey.length;
            System.arraycopy(logs, 0, finalLog, i, logsLen);
            i += logsLen;
            finalLog[i++] = ',';
            // Skips the first and last chars of meta, which are its outer braces, so its inner
            // "meta" member joins the same object.
            System.arraycopy(meta, 1, finalLog, i, meta.length - 2);
            i += meta.length - 2;
            finalLog[i++] = '}';
            content = String.valueOf(finalLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static void debugLog_id(char[] logs) {
        String logsStr = String.valueOf(Arrays.copyOf(logs, logs.length));
        logsStr = logsStr.substring(0, logs.length - 1);
        logsStr = logsStr + "]";
        logsStr = "{" + String.valueOf(logsKey) + logsStr + "}";
        try {
            JSONArray jsonArray = (JSONArray) new JSONObject(logsStr).get("logs");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ALog.debug("log_id:" + ((JSONObject) jsonArray.get(i)).getString("log_id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ALog.debug(logsStr);
        }
    }
}
