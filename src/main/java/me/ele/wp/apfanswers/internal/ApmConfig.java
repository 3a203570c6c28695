/*
 * Holds process-wide switches that the other internal classes read, and fills them from remote
 * configuration. In debug mode load fixes enable and gzip to on. Otherwise it reads the config now
 * and again on every change. Sampling uses a per-device seed, so a device keeps the same enable
 * and gzip decisions from run to run.
 */
package me.ele.wp.apfanswers.internal;

import android.content.Context;
import android.text.TextUtils;

import me.ele.config.ConfigFacade;
import me.ele.foundation.DeviceInfo;

class ApmConfig {

    static boolean debug = false;
    static boolean throwError = true;
    static boolean enable = true;
    /**
     * Limit on the number of cache files kept. loadValue replaces it from remote config, and
     * LifecycleListener reads it.
     */
    static int max_local_count = 10;
    static boolean gzipEnable = false;


    private static String deviceID = null;

    static void load(Context context) {
        if (debug) {
            enable = true;
            gzipEnable = true;
        } else {
            ConfigFacade.addListener(new ConfigFacade.OnConfigChangedListener() {
                @Override
                public void onConfigChanged() {
                    loadValue();
                }
            });
            loadValue();
        }
    }

    private static void loadValue() {
        int enablePercent = 100;
        int maxUploadInterval = 0;
        int timeoutForResource = 0;
        int gzipPercent = 0;
        try {
            enablePercent = ConfigFacade.getInt("me.ele.wp.apfanswers", "enabled_percent", 100);
            maxUploadInterval = ConfigFacade.getInt("me.ele.wp.apfanswers", "max_upload_interval", 0);
            timeoutForResource = ConfigFacade.getInt("me.ele.wp.apfanswers", "timeout_for_resource", 0);
            max_local_count = ConfigFacade.getInt("me.ele.wp.apfanswers", "max_local_count", 10);
            gzipPercent = ConfigFacade.getInt("me.ele.wp.apfanswers", "gzip_percent", 10);
            // Only a positive interval is passed to the native side. Zero, the default, leaves the
            // native interval unchanged.
            if (maxUploadInterval > 0) {
                ApmLogger.setUploadInterval(maxUploadInterval);
            }
            ALog.debug("enabled_percent:" + enablePercent);
            ALog.debug("max_upload_interval:" + maxUploadInterval);
            ALog.debug("timeout_for_resource:" + timeoutForResource);
            ALog.debug("max_local_count:" + max_local_count);
            ALog.debug("gzipPercent:" + gzipPercent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device id is fetched once and cached, and it is fetched again only while it is still
        // empty.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = DeviceInfo.getFoundationDeviceId();
        }
        // The seed is the absolute value of the id's hash mod 100, or 0 when there is no id.
        // Enabling needs the percent to exceed the seed: with enabled_percent 30, seed 42 disables
        // logging and seed 17 enables it.
        int seed = 0;
        if (!TextUtils.isEmpty(deviceID)) {
            seed = Math.abs(deviceID.hashCode()) % 100;
        }
        ALog.debug("seed:" + seed);
        enable = enablePercent > seed;
        gzipEnable = gzipPercent > seed;
    }
}
