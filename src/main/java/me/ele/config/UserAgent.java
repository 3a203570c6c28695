/*
 * Builds a one-line user-agent string from Build properties, the given app secret and an optional
 * id. Model, product, release, display and kernel values have whitespace runs replaced by
 * underscores. The " ID/…;" segment is added only for a non-empty id, and any newline left in the
 * result is removed.
 */
package me.ele.config;

import android.os.Build;
import android.text.TextUtils;

public class UserAgent {

    private UserAgent() {}

    public synchronized static String buildUserAgent(String appSecret, String deviceId) {
        StringBuffer sb = new StringBuffer();
        sb.append("Acmenet/1 ").append(sanitizeToken(Build.MODEL)).append("/").append(
                sanitizeToken(Build.PRODUCT)).append(" Android/").append(sanitizeToken(Build.VERSION.RELEASE)).append(
                " Display/").append(sanitizeToken(Build.DISPLAY)).append(" ").append("Acmeapp").append("/").append(
                appSecret);
        if (!TextUtils.isEmpty(deviceId)) {
            sb.append(" ID/");
            sb.append(deviceId);
            sb.append(";");
        }
        sb.append(" KERNEL_VERSION:").append(sanitizeToken(System.getProperty("os.version"))).append(" API_Level:")
            .append(Build.VERSION.SDK_INT);


        return sb.toString().replace("\n", "");
    }

    private static String sanitizeToken(String s) {
        // A null input, such as an unset os.version property, throws NullPointerException here.
        return s.replaceAll("\\s+", "_");
    }
}
