/*
 * Tracks whether any of the app's activities is visible by counting activity start and stop
 * events. When the app goes to background or comes back from it, it calls one of two overridable
 * hooks and passes them the Application.
 */
package me.ele.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

@RequiresApi(api = 14)
public class ActivityForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of starts minus stops. It reaches 0 when the last visible activity stops.
     */
    private int activeCount = 0;
    private boolean inBackground = false;

    /**
     * The foreground hook fires only after a stop has brought the count to zero, so the first
     * start at launch does not call it. The hook runs before the increment, so getActiveCount
     * still reads 0 inside it.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        if (inBackground) {
            inBackground = false;
            onEnterForeground(activity.getApplication());
        }
        activeCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activeCount--;
        inBackground = activeCount == 0;
        if (inBackground) {
            onEnterBackground(activity.getApplication());
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public final int getActiveCount() {
        return activeCount;
    }

    protected void onEnterForeground(Context context){
    }

    protected void onEnterBackground(Context context){
    }
}
