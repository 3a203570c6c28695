/*
 * Process-wide entry point that owns one UpgradeChecker, one UpgradeDownloader and one shared
 * UpgradeRequestBuilder. Static methods reach the singleton through getInstance, which creates it
 * on first use. init with a real Context should run first: getInstance passes null to
 * UpgradeUtils.applicationContextOrDefault, and the constructor throws if that yields null. Legacy
 * callbacks are wrapped in delegate listeners before they reach the checker or downloader.
 */
package me.ele.upgrademanager;

import android.content.Context;

import java.util.Map;

import me.ele.upgrademanager.delegate.AppVersionListenerDelegate;
import me.ele.upgrademanager.delegate.UpgradeListenerDelegate;
import me.ele.upgrademanager.download.DownloadHandle;
import me.ele.upgrademanager.listener.UpgradeListener;

@SuppressWarnings("WeakerAccess")
public final class UpgradeManager {

    /**
     * volatile, so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile UpgradeManager instance;

    private UpgradeChecker checker;

    private UpgradeDownloader downloader;

    /**
     * Shared builder for legacy check calls. setEnv and setAutoDownloadOnWifi change it, so they
     * affect later check calls but not builders returned by newRequestBuilder.
     */
    private UpgradeRequest.UpgradeRequestBuilder requestBuilder;

    static void setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
        getInstance().requestBuilder.setAutoDownloadOnWifi(autoDownloadOnWifi);
    }

    static void setEnv(UpgradeEnv env) {
        getInstance().requestBuilder.setEnv(env);
    }

    static DownloadedApk getCachedApk() {
        return getInstance().downloader.getCachedApk();
    }

    static DownloadHandle check(UpgradeApi.LegacyUpgradeCallback listener) {
        // Each check sets a new listener on the shared builder. It then enqueues a request that
        // copies the builder's current settings.
        return getInstance().requestBuilder.startWithListener(new AppVersionListenerDelegate(listener));
    }

    static DownloadHandle checkWithParams(Map<String, ?> params, UpgradeApi.LegacyUpgradeCallback listener) {
        return check(listener);
    }

    static boolean isDownloading() {
        return getInstance().downloader.isDownloading();
    }

    static DownloadHandle download(AppVersionInfo appVersionInfo, UpgradeCallback callback) {
        return startDownload(true, appVersionInfo, new UpgradeListenerDelegate(callback));
    }

    public static DownloadHandle downloadWithListener(AppVersionInfo appVersionInfo, UpgradeListener listener) {
        return startDownload(true, appVersionInfo, listener);
    }

    public static DownloadHandle startDownload(boolean useMobileNetwork, AppVersionInfo appVersionInfo, UpgradeListener listener) {
        return getInstance().startDownloadInternal(useMobileNetwork, appVersionInfo, listener);
    }

    public static UpgradeRequest.UpgradeRequestBuilder newRequestBuilder() {
        // Returns a fresh builder with default settings (PRODUCTION, no auto-download),
        // independent of the shared builder.
        return getInstance().createRequestBuilder();
    }

    public static void cancelDownload() {
        getInstance().cancelDownloadInternal();
    }

    public static void init(Context context) {
        // Once an instance exists, later calls do nothing, so a second init with another context
        // has no effect.
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(UpgradeUtils.applicationContextOrDefault(context));
                }
            }
        }
    }

    static UpgradeManager getInstance() {
        init(null);
        return instance;
    }

    private UpgradeManager(Context application) {
        if (application == null) {
            throw new IllegalArgumentException("context == null");
        }

        checker = new UpgradeChecker(this);
        downloader = new UpgradeDownloader(application);
        requestBuilder = new UpgradeRequest.UpgradeRequestBuilder(this);
    }

    DownloadHandle startDownloadInternal(boolean useMobileNetwork, AppVersionInfo appVersionInfo, final UpgradeListener listener) {
        // Rejects missing input before any download starts, so a null listener throws instead of
        // being dropped.
        if (appVersionInfo == null || listener == null) {
            throw new IllegalArgumentException("AppVersionInfo == null || DownloadListener == null");
        }

        return startDownloadTask(useMobileNetwork, appVersionInfo, listener);
    }

    DownloadHandle startDownloadTask(boolean useMobileNetwork, AppVersionInfo appVersionInfo, UpgradeListener listener) {
        return downloader.download(useMobileNetwork, appVersionInfo.getUrl(), appVersionInfo.getMd5(), listener);
    }

    UpgradeRequest.UpgradeRequestBuilder createRequestBuilder() {
        return new UpgradeRequest.UpgradeRequestBuilder(this);
    }

    DownloadHandle startRequest(UpgradeRequest upgradeRequest) {
        return checker.check(upgradeRequest);
    }

    void cancelDownloadInternal() {
        downloader.cancel();
    }

}
