/*
 * Fans each download event out to a set of DownloadCallbacks in insertion order, holding a lock on
 * the set. DownloadManager locks it when a new download starts, adds listeners while that download
 * runs, and resets it when the download ends so the next one starts empty.
 */
package me.ele.upgrademanager.download;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

class DownloadCallbackDispatcher implements DownloadCallback {

    private final Set<DownloadCallback> callbacks;
    private boolean locked = false;

    public DownloadCallbackDispatcher(Collection<DownloadCallback> callbacks) {
        // Copies the given collection, so a snapshot does not change when the original set does.
        this.callbacks = new LinkedHashSet<DownloadCallback>(callbacks);
    }

    public DownloadCallbackDispatcher() {
        this(new LinkedHashSet<DownloadCallback>());
    }

    public void addCallback(DownloadCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        synchronized (callbacks) {
            // callbacks are only registered while locked
            if (locked && !callbacks.add(callback)) {
                throw new IllegalStateException("DownloadCallback is already exists.");
            }
        }
    }

    public DownloadCallbackDispatcher snapshot() {
        synchronized (callbacks) {
            return new DownloadCallbackDispatcher(callbacks);
        }
    }

    public void reset() {
        synchronized (callbacks) {
            callbacks.clear();
            // Clearing and unlocking together return the dispatcher to its idle state.
            locked = false;
        }
    }

    public void lock() {
        synchronized (callbacks) {
            locked = true;
        }
    }

    @Override
    public void onProgress(int progress) {
        synchronized (callbacks) {
            // Callbacks run while the set lock is held, so a callback that waits on another thread
            // calling addCallback would block both.
            for (DownloadCallback callback : callbacks) {
                callback.onProgress(progress);
            }
        }
    }

    @Override
    public void onSuccess(File file) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onSuccess(file);
            }
        }
    }

    @Override
    public void onCancel() {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onCancel();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onError(e);
            }
        }
    }
}
