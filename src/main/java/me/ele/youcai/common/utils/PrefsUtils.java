/*
 * Static wrapper over one private SharedPreferences file for reading and writing primitives,
 * strings, and objects and lists serialized with Gson. init must run before any other call,
 * because it fills the static prefs and editor that every method uses. Objects and lists are
 * stored as JSON through putString and read back through getString.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class PrefsUtils {

    /**
     * These fields are set only by init and stay null until then.
     */
    private static SharedPreferences prefs;
    private static Context context;
    private static SharedPreferences.Editor editor;

    public static void init(Context context_) {
        // Keeps the application context, so a passed-in Activity is not held by the static field.
        context = context_.getApplicationContext();
        prefs = context.getSharedPreferences("SharedPreUtil", Context.MODE_PRIVATE);
        // One editor is reused for all writes. Each put commits synchronously on the calling
        // thread and returns whether the write to storage succeeded.
        editor = prefs.edit();
    }

    /**
     * 保存布尔值数据
     */
    public static boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    /**
     * 保存String数据
     */
    public static boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string. getObject and getList parse that string when
        // nothing is stored.
        return getString(key, "");
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    /**
     * 保存int数据
     */
    public static boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    /**
     * 保存long数据
     */
    public static boolean putLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    /**
     * 保存Object数据
     */
    public static void putObject(String key, Object object) {
        try {
            Gson gson = new Gson();
            // Serialization errors are printed and swallowed, so a failed save is silent and the
            // old value stays.
            putString(key, gson.toJson(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Object数据
     */
    public static <T> T getObject(String key, Class<T> elementtypes) {
        try {
            Gson gson = new Gson();
            String gsonStr = PrefsUtils.getString(key);
            // Any parse error or type mismatch is printed, and the method returns null.
            return (T) gson.fromJson(gsonStr, elementtypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存List
     */
    public static <T> void putList(String key, List<T> list) {
        try {
            Gson gson = new Gson();
            putString(key, gson.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取List
     */
    public static <T> List<T> getList(String key, Class<T> elementtypes) {
        List<T> list = null;
        try {
            Gson gson = new Gson();
            String gsonStr = PrefsUtils.getString(key);
            // Builds the runtime type ArrayList<T>, because a plain Class cannot carry the generic
            // argument. Without it, Gson would not know to produce elements of type T.
            ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, elementtypes);
            list = gson.fromJson(gsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null on any failure.
        return list;
    }
}
