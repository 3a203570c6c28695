package me.ele.naivetoast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity the user is on, so a toast can be laid over its content view. Only a weak
 * reference is held.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> top = new WeakReference<>(null);

    static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Registering twice would be harmless but is avoided.
     */
    static void init(Application application) {
        application.unregisterActivityLifecycleCallbacks(INSTANCE);
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * A destroyed activity is forgotten only if it is still the tracked one.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top.clear();
        }
    }
}
