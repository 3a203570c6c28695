/*
 * Writes debug log lines that pair a label and a URL with a short description of an optional
 * throwable. A switch can force logging on or off, or leave it to follow the testing environment.
 */
package me.ele.base;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import me.ele.foundation.EnvManager;
import me.ele.util.IoUtils;

public class Logger2 {

    private static final int MODE_AUTO = 0;
    private static final int MODE_ON = 1;
    private static final int MODE_OFF = 2;

    /**
     * Starts in auto mode, so logging follows EnvManager.isTesting() until setDebugEnabled is
     * called.
     */
    private static int mode = MODE_AUTO;

    public static void setDebugEnabled(boolean enabled) {
        mode = enabled ? MODE_ON : MODE_OFF;
    }

    public static void log(String protocol, String url) {
        log(protocol, url, null);
    }

    public static void log(String protocol, String url, Throwable e) {
        if (mode == MODE_ON || (mode == MODE_AUTO && EnvManager.isTesting())) {
            Log.d(protocol, url + "\n" + formatThrowable(e));
        }
    }

    public static String formatThrowable(Throwable throwable) {
        if (throwable != null) {
            Throwable leaf = throwable;
            // Walks the cause chain; if any cause is an UnknownHostException, only its one-line
            // toString is returned instead of a full stack trace.
            while (leaf != null) {
                if (leaf instanceof UnknownHostException) {
                    return leaf.toString();
                }
                leaf = leaf.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            IoUtils.close(pw);
            return sw.toString();
        }
        // A null throwable gives an empty string, so the log message ends with a bare newline.
        return "";
    }
}
