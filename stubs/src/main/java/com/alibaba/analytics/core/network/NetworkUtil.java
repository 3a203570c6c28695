// Stand-in for the Alibaba analytics SDK (com.alibaba.analytics.core.network.NetworkUtil), which is not served.
package com.alibaba.analytics.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network, read through the current application: "Wi-Fi", the mobile
 * subtype name (e.g. "LTE"), or "Unknown" when there is none or it cannot be read.
 */
public class NetworkUtil {

    public static String getNetworkType() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "Wi-Fi";
                }
                if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null) {
                    return info.getSubtypeName();
                }
            }
        } catch (Exception e) {
            // No application yet, or no permission to read the network state.
        }
        return "Unknown";
    }
}
