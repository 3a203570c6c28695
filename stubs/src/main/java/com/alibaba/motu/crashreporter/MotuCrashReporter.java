// Stand-in for the crash reporter SDK (SDK not served): keeps what it is given and uploads nothing.
package com.alibaba.motu.crashreporter;

import android.content.Context;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private String userNick;
    private String extraInfo;
    private IUTCrashCaughtListener crashCaughtListener;
    private ReporterConfigure configure;
    private boolean enabled;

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
    }
}
