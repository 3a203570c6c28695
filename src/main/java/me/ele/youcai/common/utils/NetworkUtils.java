/*
 * Classifies the active connection as Wi-Fi or a mobile generation derived from the
 * TelephonyManager subtype, returning a small integer code.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络相关工具类。
 */
public class NetworkUtils {

    public static String getGenerationName(int subtype) {
        // Groups subtypes by generation; any subtype not listed here gives "Unknown".
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";

            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";

            default:
                return "Unknown";
        }
    }

    public static int getNetworkType(Context context) {
        try {
            // Codes: 0 for no connection, no ConnectivityManager or an exception; 1 for Wi-Fi; 2,
            // 3 and 4 for those generations; 5 for a connected non-Wi-Fi network of unknown
            // generation.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Matched case-insensitively against "WIFI"; every other connected type goes
                    // through the subtype mapping.
                    if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                        return 1;
                    } else {
                        String generationName = getGenerationName(info.getSubtype());
                        if ("3G".equals(generationName)) {
                            return 3;
                        } else if ("2G".equals(generationName)) {
                            return 2;
                        } else if ("4G".equals(generationName)) {
                            return 4;
                        } else {
                            // e.g. an unlisted subtype maps to "Unknown" and lands here as 5.
                            return 5;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
