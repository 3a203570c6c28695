/*
 * Bridges the Java API and a native log store loaded from the apm library. init loads config,
 * prunes cached files, builds event metadata and starts the native side with a cache directory and
 * the process name. record turns each accepted event into a JSON string on a four-thread pool and
 * passes it to native writeLog. uploadData takes a batch back as text, wraps it with metadata,
 * posts it through HttpUploader and reports the result to native, with the same buffer flag and
 * seq. Each native call goes through a wrapper that retries once.
 */
package me.ele.wp.apfanswers.internal;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.foundation.FoundationInit;

public class ApmLogger {

    /**
     * Four worker threads build and write events at the same time, so the order of submission need
     * not match the order of writes.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);
    private LifecycleListener lifecycleListener = new LifecycleListener();

    static {
        // Loads the native half once, when the class is initialized, before any native method can
        // be called.
        System.loadLibrary("apm");
    }

    private ApmLogger() {
    }

    public static ApmLogger getInstance() {
        return ApmManagerHolder.INSTANCE;
    }


    private static class ApmManagerHolder {
        private static final ApmLogger INSTANCE = new ApmLogger();
    }

    /**
     * Order matters here. Config loads first so enable is known. FoundationInit runs before
     * ApmEvent.init, which reads device and app info. Cache files are pruned before initNative
     * receives the directory. onCreate runs last because it records an event. When enable is
     * false, nothing native is started, and later record and uploadData calls return at once.
     */
    public void init(Application application, String processName) {
        ApmConfig.load(application);
        FoundationInit.init(application);
        if (ApmConfig.enable) {
            lifecycleListener.beforeCreate(application);
            String path = application.getCacheDir().toString() + "/apfanswers";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            ApmEvent.init(application);
            defensiveCallInitNative(path, processName);
            lifecycleListener.onCreate(application);
        }
    }

    public static void setUserId(String uid) {
        ApmEvent.setUser_id(uid);
    }

    /**
     * Sets the Java flag and also informs the native side. Call this before init so that
     * ApmConfig.load takes the debug branch.
     */
    public static void setDebugEnable(boolean debug) {
        ApmConfig.debug = debug;
        defensiveCallNativeDebugEnable(debug);
    }

    public static void setThrowError(boolean throwError) {
        ApmConfig.throwError = throwError;
    }

    public static void setUploadInterval(int uploadInterval) {
        defensiveCallNativeUploadInterval(uploadInterval);
    }

    /**
     * Each defensive wrapper calls its native method and retries exactly once on any Throwable. It
     * prints a second failure instead of throwing it, so callers never see a native error.
     */
    private static void defensiveCallNativeDebugEnable(boolean enabled) {
        try {
            nativeDebugEnable(enabled);
        } catch (Throwable throwable) {
            try {
                nativeDebugEnable(enabled);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    public static native void nativeDebugEnable(boolean enabled);

    private static void defensiveCallNativeUploadInterval(int interval) {
        try {
            nativeUploadInterval(interval);
        } catch (Throwable throwable) {
            try {
                nativeUploadInterval(interval);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    public static native void nativeUploadInterval(int interval);

    private void defensiveCallInitNative(String path, String process) {
        try {
            initNative(path, process);
        } catch (Throwable throwable) {
            try {
                initNative(path, process);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    public native void initNative(String path, String process);

    private void defensiveCallWriteLog(String json) {
        try {
            writeLog(json);
        } catch (Throwable throwable) {
            try {
                writeLog(json);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    public native void writeLog(String json);

    private void defensiveCallOnUploadSuccess(boolean buffer, int successCount, int seq) {
        try {
            onUploadSuccess(buffer, successCount, seq);
        } catch (Throwable throwable) {
            try {
                onUploadSuccess(buffer, successCount, seq);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    public native void onUploadSuccess(boolean buffer, int successCount, int seq);

    private void defensiveCallOnUploadFailed(boolean buffer, int failedReason, int seq) {
        try {
            onUploadFailed(buffer, failedReason, seq);
        } catch (Throwable throwable) {
            try {
                onUploadFailed(buffer, failedReason, seq);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    private native void onUploadFailed(boolean buffer, int failedReason, int seq);


    /**
     * Drops events when logging is disabled or the type is unknown, then builds and writes the
     * event away from the calling thread. enable is checked again on the worker because a config
     * change can switch it off while the task waits. Each written JSON gets a trailing comma, so
     * stored records form a comma-separated list that gUploadEvent later closes with ']'.
     */
    public void record(final String sdkID, final String sdkVersion, final String type, final HashMap<String, Object> attributes) {
        if (!ApmConfig.enable) {
            return;
        }
        if (!validEvents(type)) {
            Log.e("APFAnswers", "only predefined event is allowed!!!");
            return;
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (!ApmConfig.enable) {
                    ALog.debug("APFLog disable");
                    return;
                }

                String json = ApmEvent.gCacheEvent(sdkID, sdkVersion, type, attributes);
                if (!TextUtils.isEmpty(json)) {
                    defensiveCallWriteLog(json + ",");
                }
            }
        });
    }

    // Only predefined event types are accepted
    private boolean validEvents(String event) {
        if (!TextUtils.isEmpty(event)) {
            switch (event) {
                case "launch":
                case "page":
                case "network":
                case "model_map_error":
                case "web_image":
                case "timing":
                case "count":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Passes the code and message to the listener if one is set, and does nothing otherwise.
     */
    public void onResult(int code, String content) {
        if (onErrorListener != null) {
            onErrorListener.onError(code, content);
        }
    }

    /**
     * Turns a batch of text into an upload body and reports back. Success passes length as the
     * success count, and each failure passes reason 1. isBuffer and seq are passed back unchanged
     * with both outcomes.
     */
    public void uploadData(final boolean isBuffer, final String data, final int length, final int seq) {
        if (!ApmConfig.enable) {
            return;
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (data == null) {
                    return;
                }
                char[] logs = data.toCharArray();
                if (logs == null || logs.length == 0) {
                    defensiveCallOnUploadFailed(isBuffer, 1, seq);
                    return;
                }
                // gUploadEvent overwrites the last char of logs. toCharArray made a new array, so
                // data itself is untouched.
                String content = ApmEvent.gUploadEvent(logs);
                if (content == null) {
                    ALog.debug("content 为 null");
                    defensiveCallOnUploadFailed(isBuffer, 1, seq);
                    return;
                }
                HttpUploader.upload(content, new HttpUploader.HttpCallBack() {
                    @Override
                    public void onSuccess(boolean success) {
                        if (success) {
                            defensiveCallOnUploadSuccess(isBuffer, length, seq);
                        } else {
                            defensiveCallOnUploadFailed(isBuffer, 1, seq);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports an internal error as a count event with id apfanswers_error. A null or empty content
     * becomes an empty value, and the empty sdk id and version are left out of the record.
     */
    public void recordInternalError(String content) {
        ALog.debug("internalError" + content);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("id", "apfanswers_error");
        attributes.put("value", TextUtils.isEmpty(content) ? "" : content);
        record("", "", "count", attributes);
    }

    public interface OnErrorListener {
        void onError(int code, String message);
    }

    /**
     * Holds a single listener. Setting it again replaces it, and setting null removes it.
     */
    private OnErrorListener onErrorListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }
}
