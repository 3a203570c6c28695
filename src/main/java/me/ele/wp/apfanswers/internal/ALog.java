/*
 * Writes debug messages to logcat under a single tag, but only while debug mode is on.
 */
package me.ele.wp.apfanswers.internal;

import android.util.Log;

class ALog {

    private static final String TAG = "APFAnswers";


    static void debug(String msg) {
        if (ApmConfig.debug) {
            Log.d(TAG, msg);
        }
    }
}
