/*
 * Extends an activity counter so that listeners are told when the app moves between foreground and
 * background.
 */
package me.ele.mt.grand.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.GrandContext;
import me.ele.lifecycle.ActivityCounter;

public class ForegroundTracker extends ActivityCounter {
    private List<GrandContext.ForegroundListener> listeners = new ArrayList<>();

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the superclass records this start, so it reflects the state before this
        // activity came up.
        if (isBackground()) {
            notifyListeners(false);
        }
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The superclass records the stop first, so the background check sees the state after this
        // activity stopped.
        super.onActivityStopped(activity);
        if (isBackground()) {
            notifyListeners(true);
        }
    }

    /**
     * A started count of zero or less counts as background.
     */
    public boolean isBackground() {
        return getStartedCount() <= 0;
    }

    public synchronized void addListener(GrandContext.ForegroundListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        listeners.add(listener);
    }

    private synchronized void notifyListeners(boolean background) {
        for (GrandContext.ForegroundListener listener : listeners) {
            listener.onForegroundChanged(background);
        }
    }
}
