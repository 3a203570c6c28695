/*
 * Watches the app's activities through one lifecycle-callbacks object that the app must register
 * itself, and exposes hooks for subclasses. It counts live activities, records in preferences the
 * moment the app goes to the background, and reports the time away on the next resume. The
 * launcher activity's class name is looked up once and cached. The launcher is used both to fire
 * the launcher-created hook and to skip the return-to-foreground report when the launcher itself
 * resumes.
 */
package me.ele.youcai.common;

import android.app.Activity;
import android.app.Application;
import android.app.LauncherActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.ProcessUtils;

public abstract class ForegroundTracker {
    private String activityClassName;
    /**
     * Counts creations minus destructions. Lifecycle callbacks are delivered on the main thread.
     */
    private volatile int activityCount;
    /**
     * The timestamp is kept in preferences, so it outlives the process. -1 means no background
     * period is pending.
     */
    private static final String TIMESTAMP_KEY = "BROUGHT_TO_BACKGROUND_TIMESTAMP";

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            activityCount++;
            // Compares the runtime class name against the resolved launcher class name.
            if (activity.getClass().getName().equals(getActivityClassName(activity))) {
                onLauncherActivityCreated(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            long stopedTimeMillis = PrefsUtils.getLong(TIMESTAMP_KEY, -1L);
            if (stopedTimeMillis > 0) {
                // For example, a stop at 1,000,000 ms and a resume at 1,030,000 ms report 30,000
                // ms. A resume of the launcher activity reports nothing.
                if (!activity.getClass().getName().equals(getActivityClassName(activity))) {
                    onReturnToForeground(activity, System.currentTimeMillis() - stopedTimeMillis);
                }
                // Reset on every qualifying resume, reported or not, so each background period is
                // handled at most once.
                PrefsUtils.putLong(TIMESTAMP_KEY, -1L);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                // Both checks must pass before the time is saved and the hook runs. Any of the
                // three exceptions is printed and nothing is recorded.
                if (ProcessUtils.isAppInBackground(activity) && ProcessUtils.hasActivities(activity)) {
                    PrefsUtils.putLong(TIMESTAMP_KEY, System.currentTimeMillis());
                    onEnterBackground(activity);
                }
            } catch (ProcessUtils.AppProcessInfoException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityCount--;
            // Also reaches 0 briefly when the only activity is recreated, for example on rotation.
            if (activityCount == 0) {
                onAllActivitiesDestroyed();
            }
        }

        // Resolved on first use and cached. The launch intent's component is taken first, then
        // replaced by targetActivity when the manifest entry is an alias. Any failure, such as
        // having no launch intent, keeps whatever was found; if nothing was found,
        // LauncherActivity's name is used.
        public String getActivityClassName(Context context) {
            if (activityClassName == null) {
                try {
                    ComponentName c = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
                    activityClassName = c.getClassName();
                    ActivityInfo ai = context.getPackageManager().getActivityInfo(c, 32);
                    if (ai.targetActivity != null) {
                        activityClassName = ai.targetActivity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activityClassName == null) {
                    activityClassName = LauncherActivity.class.getName();
                }
            }
            return activityClassName;
        }
    };

    /**
     * The hooks only fire after the app passes this object to
     * Application.registerActivityLifecycleCallbacks.
     */
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * 启动Activity创建时回调
     */
    protected void onLauncherActivityCreated(Activity activity) {
    }

    /**
     * 进入后台时回调
     */
    protected void onEnterBackground(Activity activity) {
    }

    /**
     * 返回到前台时回调
     *
     * @param pauseTime 时在后台的时长，单位毫秒
     */
    protected void onReturnToForeground(Activity activity, long pauseTime) {
    }

    /**
     * 所有Activity销毁时回调
     * 例如activity调用finish或者屏幕旋转销毁时都会触发
     */
    protected void onAllActivitiesDestroyed() {
    }
}
