package me.ele.foundation;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.ele.android.deviceid.DeviceIds;
import me.ele.skynet.network.NetworkUtils;

/**
 * Static facts about the device. Ids and the connection need the context from AppInfo; without it
 * they are empty.
 */
public final class DeviceInfo {

    private static final String PLATFORM = "Android";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private static Boolean rooted;

    private DeviceInfo() {
    }

    /**
     * The id DeviceIds keeps in the foundation preferences.
     */
    public static String getFoundationDeviceId() {
        Context context = AppInfo.getContext();
        return context != null ? DeviceIds.getDeviceId2(context) : "";
    }

    public static String getDeviceId() {
        return getFoundationDeviceId();
    }

    public static String getDeviceId3() {
        return getFoundationDeviceId();
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    /**
     * The release name, for example "6.0".
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The API level, for example "23".
     */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "UNKNOWN" for another mobile network, or "NONE".
     */
    public static String getConnectionType() {
        Context context = AppInfo.getContext();
        return context != null ? NetworkUtils.getNetworkType(context) : NetworkUtils.TYPE_NONE;
    }

    /**
     * True when an su binary lies in one of the usual places. Checked once per process.
     */
    public static synchronized boolean isRooted() {
        if (rooted == null) {
            boolean found = false;
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    found = true;
                    break;
                }
            }
            rooted = found;
        }
        return rooted;
    }

    /**
     * A new mutable map on every call, without ids or connection, so callers can add their own
     * keys.
     */
    public static Map<String, Object> getDeviceInfoMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", getPlatform());
        map.put("os_version", getOsRelease());
        map.put("brand", getBrand());
        map.put("model", getModel());
        map.put("rooted", isRooted());
        return map;
    }
}
