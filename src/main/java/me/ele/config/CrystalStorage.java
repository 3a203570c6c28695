/*
 * Static helpers for the config cache file and for a single uuid string kept in a private
 * SharedPreferences file. Errors are printed and turned into false or "" rather than thrown.
 */
package me.ele.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CrystalStorage {

    private final static String UUID_PREFS_NAME = "crystal_index_uuid";
    private final static String KEY_UUID = "uuid";

    /**
     * Opening the stream truncates the file, so a failed write can leave it partial; saveCache
     * uses the false result to restore its backup. True is returned only after the whole UTF-8
     * text is written.
     */
    public static boolean writeFile(String data, File file) {
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data.getBytes("UTF-8"));
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String readFile(File file) {
        try {
            // A missing file gives ""; readStream closes the stream it is given.
            return readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and decodes UTF-8 once at the end, so a
     * character split across chunks decodes correctly. result is assigned only after the full
     * read, so an IOException gives "".
     */
    public static String readStream(InputStream inputStream) {
        String result = "";
        if (inputStream == null) {
            return result;
        }

        int len;
        final byte[] tmp = new byte[1024];
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(tmp)) >= 0) {
                stream.write(tmp, 0, len);
            }
            result = stream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // save uuid
    public static void saveUuid(Context context, String uuid) {
        if (context == null) {
            Log.e(UUID_PREFS_NAME, "saveUUID context is null");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(UUID_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_UUID, uuid);
        // apply writes to disk asynchronously, while getUuid in the same process sees the new
        // value at once.
        editor.apply();
    }

    // get uuid
    public static String getUuid(Context context) {
        // A null context or an unset uuid gives "", which onChanged treats as different from any
        // non-empty pushed uuid.
        if (context == null) {
            Log.e(UUID_PREFS_NAME, "getUUID context is null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(UUID_PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_UUID, "");
    }
}
