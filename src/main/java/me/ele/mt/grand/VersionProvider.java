package me.ele.mt.grand;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import okhttp3.Request;

/**
 * A VersionProvider of {@link GrandModule} provides and saves the version info of the module.
 */
public interface VersionProvider {

    /**
     * Stores nothing and never asks for an update. QueryModule uses it.
     */
    VersionProvider NONE = new VersionProvider() {
        @Override
        public String getVersion() {
            // Always null, so callers must handle having no stored version.
            return null;
        }

        @Override
        public boolean shouldUpdate(@NonNull Request request) {
            return false;
        }

        @Override
        public void saveVersion(@NonNull String version) {
        }
    };

    /**
     * Version that we stored before.
     * @return version string of target module
     */
    String getVersion();

    /**
     * Check if we should add information of target module.
     */
    boolean shouldUpdate(@NonNull Request request);

    /**
     * Save information of target module.
     */
    @WorkerThread
    void saveVersion(@NonNull String version);
}
