/*
 * Declares the counter keys the queue reports to: tracked, written, uploaded, batch requests and
 * successful batches. Callers go through static methods, and increment is add with 1.
 */
package me.ele.gandalf;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

class TrackStats {

    static final String TRACK_COUNT_KEY = "TrackCount";

    static final String TRACK_COUNT = "trackCount";
    static final String WRITE_COUNT = "writeCount";
    static final String SUCCESS_COUNT = "successCount";
    static final String TRACK_UPLOAD_COUNT = "trackUploadCount";
    static final String SEND_FILE_REQUEST_COUNT = "sendFileRequestCount";


    private SharedPreferences preferences;

    private static final TrackStats INSTANCE = new TrackStats();

    private TrackStats() {
    }

    public static void increment(String key) {

        add(key, 1);
    }

    /**
     * Static synchronized, so callers from the handler thread and the IO executor lock on the
     * class.
     */
    public synchronized static void add(String key, int value) {
    }

    public static int get(String key) {
        return 0;
    }

    public static Map getAll() {
        return Collections.emptyMap();
    }

}
