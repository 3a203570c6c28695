/*
 * Connects the app to the logging core through one lazily created singleton. Static init2 must run
 * once, with the application, before events go anywhere. The timing and count helpers each build
 * an attribute map and pass it to record. record attaches the SDK id and version stored by
 * setSdkInfo and hands everything to ApmLogger. The static setters pass flags straight through to
 * ApmLogger, and setDebugEnable must be called before init2 for debug mode to shape configuration
 * loading.
 */
package me.ele.wp.apfanswers;

import android.app.Application;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import me.ele.wp.apfanswers.internal.ApmLogger;

public class ApfAnswers {

    /**
     * Attached to every event this instance records. The empty defaults make gCacheEvent leave
     * sdk_id and sdk_version out of the record.
     */
    private String sdkId = "";
    private String sdkVersion = "";

    public static ApfAnswers getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ApfAnswers INSTANCE = new ApfAnswers();
    }

    /**
     * Reads this process's name and passes it with the application to ApmLogger.init. Nothing is
     * written until this has run.
     */
    public static void init2(Application application) {
        ApmLogger.getInstance().init(application, readProcessName());
    }

    // Reads the current process name from /proc/<pid>/cmdline
    private static String readProcessName() {
        String processName = "";
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char. cmdline holds NUL-separated
            // arguments, so the loop stops at the first NUL (read returns 0) or at end of file
            // (-1), keeping only the first argument.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            int c;
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            processName = builder.toString();
        } catch (Exception e) {
            // On any failure processName stays empty, because it is assigned only after the whole
            // read has finished.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public static void setUserId(String userId) {
        ApmLogger.setUserId(userId);
    }

    public static void setDebugEnable(boolean debug) {
        ApmLogger.setDebugEnable(debug);
    }

    public static void setThrowError(boolean throwError) {
        ApmLogger.setThrowError(throwError);
    }

    /**
     * Events recorded after this call carry the new values, since record reads both fields at the
     * moment it is called.
     */
    public void setSdkInfo(String sdkId, String sdkVersion) {
        this.sdkId = sdkId;
        this.sdkVersion = sdkVersion;
    }

    public void record(String type, HashMap<String, Object> attributes) {
        ApmLogger.getInstance().record(sdkId, sdkVersion, type, attributes);
    }

    public void timing(String id, int value, HashMap<String, Object> extra) {
        timing(id, value, extra, null);
    }

    /**
     * Builds params from id and value, adding extra and tags only when they are non-null, then
     * records a "timing" event. For example, timing("load", 120, null, null) yields params {id:
     * load, value: 120}.
     */
    public void timing(String id, int value, HashMap<String, Object> extra, HashMap<String, String>tags) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("id", id);
        attributes.put("value", value);
        if (extra != null) {
            attributes.put("extra", extra);
        }
        if (tags != null) {
            attributes.put("tags", tags);
        }
        record("timing", attributes);
    }

    public void timing(String id, int value){
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("id", id);
        attributes.put("value", value);
        record("timing", attributes);
    }

    /**
     * A non-empty value becomes the tags map {"value": value}, and an empty or null value sends no
     * tags. For example, count("login", "ok", null) records params {id: login, tags: {value: ok}}
     * with no extra.
     */
    public void count(String id, String value, HashMap<String, Object> extra) {
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(value)) {
            map = new HashMap<>();
            map.put("value", value);
        }
        count(id, extra, map);
    }

    public void count(String id, HashMap<String, Object> extra, HashMap<String, String> tags) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("id", id);
        if (extra != null) {
            attributes.put("extra", extra);
        }
        if (tags != null) {
            attributes.put("tags", tags);
        }
        record("count", attributes);
    }

    public void count(String id) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("id", id);
        record("count", attributes);
    }

}
