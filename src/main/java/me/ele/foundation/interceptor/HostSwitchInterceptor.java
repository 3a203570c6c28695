package me.ele.foundation.interceptor;

import me.ele.foundation.hostswitch.HostSwitcher;

import okhttp3.Interceptor;

/**
 * Hands out the interceptor that rewrites hosts to the domain HostSwitcher saved.
 */
public final class HostSwitchInterceptor {

    private HostSwitchInterceptor() {
    }

    public static Interceptor get() {
        return HostSwitcher.getInterceptor();
    }
}
