/*
 * Adapts a CrashCallback to the crash reporter's caught-crash listener interface, passing each
 * crash through to the callback, or returning null when no callback was given.
 */
package me.ele.wp.crasher;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.Map;

class CrashCaughtListenerAdapter implements IUTCrashCaughtListener {

    private CrashCallback callback;

    CrashCaughtListenerAdapter(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        return callback == null ? null : callback.buildCrashInfo(thread, throwable);
    }

}
