// Stand-in for the crash reporter SDK's crash listener interface (SDK not served); only what the code uses.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {

    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
