/*
 * Immutable snapshot of one check's settings. UpgradeRequestBuilder.enqueue creates it and hands
 * it to UpgradeManager.startRequest, which returns the check's DownloadHandle. The builder's
 * defaults are PRODUCTION, no auto-download and no city; its setters validate input and return the
 * builder for chaining. Because enqueue copies the fields, a builder can be reused, and later
 * changes leave requests already started untouched.
 */
package me.ele.upgrademanager;

import android.text.TextUtils;

import me.ele.upgrademanager.download.DownloadHandle;
import me.ele.upgrademanager.listener.AppVersionListener;
import me.ele.upgrademanager.listener.AppVersionListenerAdapter;

@SuppressWarnings("WeakerAccess")
public class UpgradeRequest {
    private boolean autoDownloadOnWifi;
    private UpgradeEnv env;
    private AppVersionListener listener;
    private String city;

    UpgradeRequest(UpgradeRequestBuilder builder) {
        this.autoDownloadOnWifi = builder.autoDownloadOnWifi;
        this.env = builder.env;
        this.listener = builder.listener;
        this.city = builder.city;
    }

    public boolean isAutoDownloadOnWifi() {
        return autoDownloadOnWifi;
    }

    public UpgradeEnv getEnv() {
        return env;
    }

    public AppVersionListener getListener() {
        return listener;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "UpgradeRequest{" +
                "autoDownloadOnWifi=" + autoDownloadOnWifi +
                ", env=" + env +
                ", listener=" + listener +
                ", city='" + city + '\'' +
                '}';
    }

    /**
     * Keeps the manager it was built for, and enqueue always sends requests through that manager.
     */
    public static final class UpgradeRequestBuilder {
        private boolean autoDownloadOnWifi = false;
        private UpgradeEnv env = UpgradeEnv.PRODUCTION;
        private AppVersionListener listener;
        private String city;

        private UpgradeManager manager;

        public UpgradeRequestBuilder(UpgradeManager upgradeManager) {
            manager = upgradeManager;
        }

        public UpgradeRequestBuilder setEnv(UpgradeEnv env) {
            if (env == null) {
                throw new IllegalArgumentException("UpgradeEnv == null");
            }

            this.env = env;
            return this;
        }

        public UpgradeRequestBuilder setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
            this.autoDownloadOnWifi = autoDownloadOnWifi;
            return this;
        }

        private UpgradeRequestBuilder setCity(String city) {
            // Rejects null and "". city stays null unless set, and a null city is left out of the
            // check's JSON body.
            if (TextUtils.isEmpty(city)) {
                throw new IllegalArgumentException("city is empty");
            }

            this.city = city;
            return this;
        }

        public DownloadHandle start() {
            // When the caller wants no callbacks, this passes an AppVersionListenerAdapter
            // subclass with no overrides.
            return startWithListener(new AppVersionListenerAdapter() {

            });
        }

        public DownloadHandle startWithListener(AppVersionListener listener) {
            return setListener(listener).enqueue();
        }

        UpgradeRequestBuilder setListener(AppVersionListener listener) {
            // Both start and startWithListener pass through here, so a null listener throws before
            // any request is made.
            if (listener == null) {
                throw new IllegalArgumentException("UpgradeCallback == null");
            }

            this.listener = listener;
            return this;
        }

        DownloadHandle enqueue() {
            UpgradeRequest upgradeRequest = new UpgradeRequest(this);
            return manager.startRequest(upgradeRequest);
        }
    }
}
