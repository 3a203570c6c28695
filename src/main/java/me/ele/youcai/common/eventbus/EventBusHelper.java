/*
 * Carries a result back from an Activity or Fragment to the screen that launched it by posting an
 * event on the default greenrobot EventBus, and wraps the bus's register, post and sticky calls.
 * The launching intent must carry the class name of the event to create under
 * POST_REQUEST_CLASS_KEY. postResult reads that name back, creates an instance by reflection,
 * attaches the result intent tagged with the sender's class, and posts it to subscribers
 * registered beforehand.
 */
package me.ele.youcai.common.eventbus;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.common.BaseFragment;

public class EventBusHelper {


    /**
     * Extra key in the launching intent that holds the fully qualified class name of the event to
     * create.
     */
    public static final String POST_REQUEST_CLASS_KEY = "EVENTBUS_REQUEST_CLASSNAME";
    /**
     * Extra key added to the result intent that holds the class name of the sender.
     */
    public static final String POST_RESULT_CLASS_KEY = "EVENTBUS_RESULT_CLASSNAME";


    // Creates the event class named in the requesting intent, hands it the result intent and posts it.
    private static void dispatchResult(Object target, Intent resultIntent) {
        try {


            // A Fragment has no intent of its own, so the request class name is read from its host
            // activity's intent.
            Activity activity = null;
            if (target instanceof Activity) {
                activity = (Activity) target;
            } else if (target instanceof Fragment) {
                activity = ((Fragment) target).getActivity();
            }

            resultIntent.putExtra(POST_RESULT_CLASS_KEY, target.getClass().getName());

            // The named class needs a public no-argument constructor, or newInstance fails and the
            // catch below handles it.
            Object event = Class.forName(activity.getIntent().getStringExtra(POST_REQUEST_CLASS_KEY)).newInstance();

            // Only BaseActivity or BaseFragment events receive the result intent; any other event
            // class is posted without it.
            if (event instanceof BaseActivity) {
                ((BaseActivity) event).setLaunchIntent(resultIntent);
            } else if (event instanceof BaseFragment) {
                ((BaseFragment) event).setLaunchIntent(resultIntent);
            }

            EventBus.getDefault().post(event);
        } catch (Exception e) {
            // Any failure is only printed, so the caller gets no sign that nothing was posted.
            e.printStackTrace();
        }
    }

    public static void postResult(Activity activity, Intent resultIntent) {
        dispatchResult(activity,resultIntent);

    }

    public static void postResult(Fragment fragment, Intent resultIntent) {
        dispatchResult(fragment,resultIntent);

    }

    public static void register(Object object) {
        // The check guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(object)) EventBus.getDefault().register(object);
    }

    public static void registerSticky(Object object) {
        // Unregistering first lets an already registered object switch to sticky registration,
        // which delivers the latest sticky events to it at once.
        if (EventBus.getDefault().isRegistered(object)) EventBus.getDefault().unregister(object);
        EventBus.getDefault().registerSticky(object);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }


}
