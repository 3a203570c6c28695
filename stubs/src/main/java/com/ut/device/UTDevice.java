// Stand-in for the UTDID device-id SDK (com.ut.device.UTDevice), which is not served.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id that stays the same for this install: made once at random and kept in
 * preferences.
 */
public class UTDevice {

    private static final String PREFS_NAME = "utdevice";
    private static final String KEY_UTDID = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String utdid = prefs.getString(KEY_UTDID, null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UTDID, utdid).apply();
        }
        return utdid;
    }
}
