package me.ele.configmanager.gateway;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import me.ele.mt.grand.VersionProvider;

import okhttp3.Request;

/**
 * Version provider of the config module. The stored version rides on Grand requests; a newer one
 * named by the gateway is held as pending and announced through onConfigChanged, and it is stored
 * once a config fetch succeeds.
 */
public abstract class GatewayConfigManager implements VersionProvider {

    private static final String GATEWAY_VERSION_KEY = "gateway_config_version";

    private final SharedPreferences prefs;
    private String pendingVersion;

    public GatewayConfigManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Called once for each new version the gateway names, on the thread that parsed the reply.
     */
    public abstract void onConfigChanged();

    @Override
    public String getVersion() {
        return prefs.getString(GATEWAY_VERSION_KEY, null);
    }

    @Override
    public boolean shouldUpdate(@NonNull Request request) {
        return true;
    }

    @Override
    public void saveVersion(@NonNull String version) {
        synchronized (this) {
            if (version.equals(getVersion()) || version.equals(pendingVersion)) {
                return;
            }
            pendingVersion = version;
        }
        onConfigChanged();
    }

    /**
     * Stores the pending version after a successful fetch and drops it after a failed one, so the
     * gateway's next reply announces it again.
     */
    public synchronized void applyPendingConfig(boolean success) {
        if (pendingVersion != null) {
            if (success) {
                prefs.edit().putString(GATEWAY_VERSION_KEY, pendingVersion).apply();
            }
            pendingVersion = null;
        }
    }
}
