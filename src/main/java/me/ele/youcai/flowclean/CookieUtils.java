/*
 * Reads the WebView cookie string stored for a URL, first syncing CookieSyncManager on versions
 * before Lollipop so recent cookies are visible.
 */
package me.ele.youcai.flowclean;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtils {
    public static String getCookie2(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
        return CookieManager.getInstance().getCookie(url);
    }
}
