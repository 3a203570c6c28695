/*
 * Wraps the MotuCrashReporter singleton for the app. The four static helpers each forward one
 * setting or registration to the singleton. ReporterBuilder collects the app's identifiers and a
 * set of reporting switches that all have defaults. Its enable2 method copies everything into one
 * ReporterConfigure and then enables the reporter. Nothing reaches the reporter from the builder
 * until enable2 runs.
 */
package me.ele.wp.crasher;

import android.content.Context;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;

public class CrashReporterHelper {

    public static void setUserNick2(String nick) {
        MotuCrashReporter.getInstance().setUserNick(nick);
    }

    public static void setExtraInfo2(String info) {
        MotuCrashReporter.getInstance().setExtraInfo(info);
    }

    /**
     * Each call wraps the callback in a new adapter. With a null callback, the adapter returns
     * null for every crash rather than throwing.
     */
    public static void setCrashCaughtListener2(CrashCallback callback) {
        MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashCaughtListenerAdapter(callback));
    }

    public static void registerLifeCallbacks2(Context context) {
        MotuCrashReporter.getInstance().registerLifeCallbacks(context);
    }

    /**
     * A fluent builder: every setter stores one field and returns the same builder, so calls
     * chain, for example new ReporterBuilder(...).setEnableDebug(false).enable2().
     */
    public static class ReporterBuilder {

        private Context context;
        private String appKey;
        private String appSecret;
        private String appVersion;
        private String channel;
        private String deviceId;
        /**
         * When not overridden, debug, the three log dumps, ANR catching, main-thread-only ANR and
         * all-thread dumps all start true, and deduplication starts false.
         */
        private boolean enableDebug = true;
        private boolean enableDumpSysLog = true;
        private boolean enableDumpRadioLog = true;
        private boolean enableDumpEventsLog = true;
        private boolean enableCatchANRException = true;
        private boolean enableANRMainThreadOnly = true;
        private boolean enableDumpAllThread = true;
        private boolean enableDeduplication = false;
        /**
         * The default server host is passed on unchanged unless setAdashxServerHost replaces it.
         */
        private String adashxServerHost = "h-adashx4sg.ut.taobao.com";

        /**
         * The six values are stored without checks and are passed to enable in the same order when
         * enable2 runs.
         */
        public ReporterBuilder(Context context,
                               String appKey, String appSecret,
                               String appVersion, String channel, String deviceId) {
            this.context = context;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.appVersion = appVersion;
            this.channel = channel;
            this.deviceId = deviceId;
        }

        public ReporterBuilder setEnableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        public ReporterBuilder setEnableDumpSysLog(boolean enableDumpSysLog) {
            this.enableDumpSysLog = enableDumpSysLog;
            return this;
        }

        public ReporterBuilder setEnableDumpRadioLog(boolean enableDumpRadioLog) {
            this.enableDumpRadioLog = enableDumpRadioLog;
            return this;
        }

        public ReporterBuilder setEnableDumpEventsLog(boolean enableDumpEventsLog) {
            this.enableDumpEventsLog = enableDumpEventsLog;
            return this;
        }

        public ReporterBuilder setEnableCatchANRException(boolean enableCatchANRException) {
            this.enableCatchANRException = enableCatchANRException;
            return this;
        }

        public ReporterBuilder setEnableANRMainThreadOnly(boolean enableANRMainThreadOnly) {
            this.enableANRMainThreadOnly = enableANRMainThreadOnly;
            return this;
        }

        public ReporterBuilder setEnableDumpAllThread(boolean enableDumpAllThread) {
            this.enableDumpAllThread = enableDumpAllThread;
            return this;
        }

        public ReporterBuilder setEnableDeduplication(boolean enableDeduplication) {
            this.enableDeduplication = enableDeduplication;
            return this;
        }

        public ReporterBuilder setAdashxServerHost(String adashxServerHost) {
            this.adashxServerHost = adashxServerHost;
            return this;
        }

        /**
         * Builds a fresh ReporterConfigure on every call. Calling it twice enables the reporter
         * twice, each time with a separate configuration that holds the builder's values at that
         * moment.
         */
        public void enable2() {
            ReporterConfigure configure = new ReporterConfigure();
            configure.setEnableDebug(enableDebug);
            configure.setEnableDumpSysLog(enableDumpSysLog);
            configure.setEnableDumpRadioLog(enableDumpRadioLog);
            configure.setEnableDumpEventsLog(enableDumpEventsLog);
            configure.setEnableCatchANRException(enableCatchANRException);
            configure.setEnableANRMainThreadOnly(enableANRMainThreadOnly);
            configure.setEnableDumpAllThread(enableDumpAllThread);
            // These two settings are written straight to public fields of the configuration. The
            // seven above go through setters.
            configure.enableDeduplication = enableDeduplication;
            configure.adashxServerHost = adashxServerHost;

            MotuCrashReporter.getInstance().enable(context,
                    appKey, appSecret, appVersion, channel, deviceId, configure);
        }
    }

}
