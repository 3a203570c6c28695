/*
 * Produces one identifier per device and caches it in a static field, so later calls return it
 * without I/O. On API 23 and up the value is read from and written to shared preferences only, and
 * a new one is a name-based UUID hashed from the Android ID plus every declared field of Build and
 * Build.VERSION. Below API 23 a lookup tries preferences, then a system setting, then a file on
 * external storage. A new value there hashes the IMEI, a digit signature of build strings, the
 * Android ID and a random UUID, and is written back to all three places. PermissionUtil gates each
 * settings, storage and phone-state access.
 */
package me.ele.android.deviceid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.UUID;

public class DeviceIds {
    private static final int ID_LENGTH = 10;
    private static final String SEPARATOR = "-";
    private static final String PREFS_NAME = "me.ele.foundation";
    private static final String DEVICE_ID_KEY = "me.ele.foundation.device_id";
    private static final String SECURITY_DIR = "/.security";
    private static final String CONFIG_FILE = ".config";
    /**
     * Process-wide cache shared by every call; once non-empty it is returned as is, so the
     * preference name and key passed on later calls are not consulted.
     */
    private static String deviceId;

    private DeviceIds() {
    }

    /**
     * Uses the fixed preference file and key; a caller passing other names to resolveDeviceId in
     * the same process still gets whatever was cached first.
     */
    public static String getDeviceId2(Context context) {
        return resolveDeviceId(context, PREFS_NAME, DEVICE_ID_KEY);
    }

    /**
     * Synchronized on the class, so concurrent first calls run one after another and the second
     * finds the cache already filled.
     */
    public static synchronized String resolveDeviceId(Context context, String preference, String deviceKey) {
        String result;
        SharedPreferences preferences;
        if (TextUtils.isEmpty(deviceId)) {
            Context appContext = context.getApplicationContext();
            // With a null application context nothing is looked up and the current cache, null on
            // a first call, is returned.
            if (appContext != null) {
                preferences = appContext.getSharedPreferences(preference, 0);
                if (isAtLeastMarshmallow()) {
                    deviceId = preferences.getString(deviceKey, "");
                } else {
                    deviceId = loadStoredId(appContext, preferences, deviceKey);
                }
                // A stored value that fails UUID parsing, such as a truncated "abc", is treated
                // like a missing one and replaced.
                if (TextUtils.isEmpty(deviceId) || !UuidUtil.isValidUuid(deviceId)) {
                    deviceId = generateId(appContext);
                    // generateId returns null only when UTF-8 is unsupported; then nothing is
                    // stored and the cache stays empty, so the next call tries again.
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (isAtLeastMarshmallow()) {
                            preferences.edit().putString(deviceKey, deviceId).apply();
                        } else {
                            storeId(appContext, preferences, deviceKey, deviceId);
                        }
                    }
                }
            }
        }
        result = deviceId;
        return result;
    }

    /**
     * Sources are tried in order and the first non-empty one wins; a value found in the system
     * setting or the file is copied into preferences so the next lookup stops at the first step.
     */
    private static String loadStoredId(Context context, SharedPreferences preferences, String deviceKey) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            String savedId = preferences.getString(deviceKey, "");
            if (TextUtils.isEmpty(savedId)) {
                savedId = Settings.System.getString(applicationContext.getContentResolver(), deviceKey);
            }
            if (TextUtils.isEmpty(savedId)) {
                savedId = readIdFromExternalFile(applicationContext);
            }
            if (!TextUtils.isEmpty(savedId)) {
                preferences.edit().putString(deviceKey, savedId).apply();
            }
            return savedId;
        }
        return null;
    }

    /**
     * Reads only the first line of the file; returns null when permission or mount state is
     * lacking, the file is absent, or reading fails.
     */
    private static String readIdFromExternalFile(Context context) {
        String id = null;
        if (PermissionUtil.canReadExternalStorage(context)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory(), SECURITY_DIR);
            File configFile = new File(sdCardDir, CONFIG_FILE);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));
                id = reader.readLine();
                reader.close();
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        return id;
    }

    private static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * On API 23 and up the hashed input is the same on every call, so regenerating gives the same
     * UUID; the older input contains a random part, so only the stored copy keeps that value
     * stable.
     */
    private static String generateId(Context context) {
        byte[] buildInfo;
        try {
            if (isAtLeastMarshmallow()) {
                buildInfo = collectBuildInfoBytes(context);
            } else {
                buildInfo = buildFallbackBytes(context);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // nameUUIDFromBytes hashes the bytes with MD5 into a version 3 UUID, which passes the
        // validity check in resolveDeviceId.
        return UUID.nameUUIDFromBytes(buildInfo).toString();
    }

    /**
     * Preferences are written unconditionally; the system setting and file are written only when
     * their permission checks pass, and failures there are swallowed.
     */
    private static void storeId(Context context, SharedPreferences preferences, String deviceKey, String value) {
        preferences.edit().putString(deviceKey, value).apply();
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            if (PermissionUtil.canWriteSettings(appContext)) {
                try {
                    Settings.System.putString(appContext.getContentResolver(), deviceKey, value);
                } catch (Exception e) {
                }
            }
            writeIdToExternalFile(value, appContext);
        }
    }

    private static void writeIdToExternalFile(String value, Context context) {
        if (PermissionUtil.canWriteExternalStorage(context)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory(), SECURITY_DIR);
            // Creates the directory when missing; if mkdirs fails, nothing is written.
            if (sdCardDir.exists() || sdCardDir.mkdirs()) {
                File configFile = new File(sdCardDir, CONFIG_FILE);
                try {
                    // PrintWriter on a File creates or truncates it, so the value replaces earlier
                    // content with no trailing newline, matching the single readLine in
                    // readIdFromExternalFile.
                    PrintWriter writer = new PrintWriter(configFile);
                    writer.print(value);
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static byte[] buildFallbackBytes(Context context) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        // StringBuffer appends a null IMEI or Android ID as the text "null", giving for example
        // "null-35...-<android id>-<random UUID>".
        buffer.append(getImei(context));
        buffer.append(SEPARATOR);
        buffer.append(buildHardwareSignature());
        buffer.append(SEPARATOR);
        buffer.append(getAndroidId(context));
        buffer.append(SEPARATOR);
        buffer.append(UUID.randomUUID().toString());
        return buffer.toString().getBytes("UTF-8");
    }

    /**
     * The Android ID comes first, then one "name:value" line per field; reflection errors are
     * caught, so whatever was appended before a failure is still hashed.
     */
    @TargetApi(23)
    static byte[] collectBuildInfoBytes(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(getAndroidId(context));
        try {
            appendFieldValues(Build.class, builder);
            appendFieldValues(Build.VERSION.class, builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes() here uses the platform default charset.
        return builder.toString().getBytes();
    }

    /**
     * String values are written as is, arrays are joined with commas, and other types such as int
     * or long add only the name and colon; a field ID holding "ABC" gives "ID:ABC\n" and an array
     * {"x","y"} gives "name:x,y\n".
     */
    private static void appendFieldValues(Class<?> cls, StringBuilder builder) throws IllegalAccessException {
        for (Field field : cls.getDeclaredFields()) {
            field.setAccessible(true);
            builder.append(field.getName()).append(":");
            // Passing the Class as receiver works for static fields, where the receiver argument
            // is ignored.
            Object obj = field.get(cls);
            if (obj instanceof String) {
                builder.append(obj);
            } else if (obj instanceof Object[]) {
                builder.append(TextUtils.join(",", (Object[]) obj));
            }
            builder.append("\n");
        }
    }

    /**
     * Below API 23, the only path that calls this, hasPermissions returns true, so the telephony
     * lookup runs; a null application context yields null.
     */
    private static String getImei(Context context) {
        Context appContext = context.getApplicationContext();
        return ((appContext != null)
                && PermissionUtil.hasPermissions(appContext, "android.permission.READ_PHONE_STATE"))
                ? ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId()
                : null;
    }

    private static String buildHardwareSignature() {
        // Because the leftmost operand is a String, each + concatenates rather than adds, giving
        // "35" followed by 14 single digits, each a field's length mod 10; a BRAND of "google"
        // contributes 6 and a 12-character MODEL contributes 2.
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BOARD.length() % 10 +

                Build.BRAND.length() % 10 +

                Build.CPU_ABI.length() % 10 +

                Build.DEVICE.length() % 10 +

                Build.DISPLAY.length() % 10 +

                Build.HOST.length() % 10 +

                Build.ID.length() % 10 +

                Build.MANUFACTURER.length() % 10 +

                Build.MODEL.length() % 10 +

                Build.PRODUCT.length() % 10 +

                Build.TAGS.length() % 10 +

                Build.TYPE.length() % 10 +

                Build.USER.length() % 10;
    }

    /**
     * Returns null when the application context is null.
     */
    private static String getAndroidId(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? Settings.Secure.getString(appContext.getContentResolver(), "android_id") : null;
    }
}
