package me.ele.youcai.supplier.utils.http;

import android.content.Context;

import me.ele.youcai.common.utils.NetworkUtils;

public class NetworkChecker {

    /**
     * True when there is an active, connected network of any type.
     */
    public static boolean isConnected(Context context) {
        return NetworkUtils.getNetworkType(context) != 0;
    }
}
