/*
 * Process-wide map from each key to a single IndexObserver, through which IndexConfig delivers
 * index values. A key holds at most one observer, so registering again replaces the previous one.
 * notifyObservers calls only the observer whose key equals the event. The ConcurrentHashMap lets
 * registration and notification run on different threads.
 */
package me.ele.config.freya;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IndexHandlerRegistry {

    private static IndexHandlerRegistry instance;
    private Map<String, IndexObserver> handlers = new ConcurrentHashMap<>();

    public static IndexHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (IndexHandlerRegistry.class) {
                if (instance == null) {
                    instance = new IndexHandlerRegistry();
                }
            }
        }

        return instance;
    }

    public Map<String, IndexObserver> getHandlers() {
        return handlers;
    }

    public void register(String key, IndexObserver indexObserver) {
        // Null or empty keys are ignored without any notice.
        if (!TextUtils.isEmpty(key)) {
            handlers.put(key, indexObserver);
        }

    }

    public void notifyObservers(String keyEvent, Object arg) {
        // Scans every entry even though at most one key can equal the event.
        for (Map.Entry<String, IndexObserver> entry : handlers.entrySet()) {
            if (entry.getKey().equals(keyEvent)) {
                entry.getValue().onChanged(keyEvent, arg);
            }
        }
    }

    public void unregister(String keyEvent) {
        // IndexConfig.unregisterHandler filters out empty keys before calling this.
        if (handlers.containsKey(keyEvent)) {
            handlers.remove(keyEvent);
        }
    }

    public void clear() {
        if (handlers != null && handlers.size() != 0) {
            handlers.clear();
        }
    }

    public interface IndexObserver {
        void onChanged(String key, Object arg);
    }

}
