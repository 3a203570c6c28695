// Stand-in for the crash reporter SDK (SDK not served): keeps what it is given, hands a crash to the listener, uploads
// nothing.
package com.alibaba.motu.crashreporter;

import android.content.Context;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private String userNick;
    private String extraInfo;
    private IUTCrashCaughtListener crashCaughtListener;
    private ReporterConfigure configure;
    private boolean enabled;
    private boolean handlerInstalled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        this.crashCaughtListener = listener;
    }

    public void registerLifeCallbacks(Context context) {
    }

    public void enable(Context context, String appKey, String appSecret, String appVersion,
            String channel, String deviceId, ReporterConfigure configure) {
        this.configure = configure;
        this.enabled = true;
        installHandler();
    }

    /** Once: an uncaught exception goes to the crash listener first, then to the handler that was there before. */
    private synchronized void installHandler() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                IUTCrashCaughtListener listener = crashCaughtListener;
                if (enabled && listener != null) {
                    try {
                        listener.onCrashCaught(thread, throwable);
                    } catch (RuntimeException ignored) {
                        // a failing listener must not hide the crash
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
