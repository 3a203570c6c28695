/*
 * Follows the count of started activities to spot foreground and background transitions. When the
 * app becomes visible it posts a task to the event sender that starts framework tracking and
 * flushes events. When the last activity stops it flushes events directly.
 */
package me.ele.gandalf;

import android.app.Activity;

import me.ele.lifecycle.ActivityCounter;

class LifecycleTracker extends ActivityCounter {

    @Override
    public void onActivityStarted(Activity activity) {
        // 应用回到前台
        if (getStartedCount() == 0) {
            Gandalf.getEventSender().post(new FlushTask());
        }

        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The superclass call comes first here, so a count of 0 afterwards means this was the last
        // started activity.
        super.onActivityStopped(activity);

        // 应用进入后台
        if (getStartedCount() == 0) {
            Gandalf.flushEvents();
        }
    }

    private static class FlushTask implements Runnable {
        @Override
        public void run() {
            Gandalf.startFrameworkTracking();

            Gandalf.flushEvents();
        }
    }
}
