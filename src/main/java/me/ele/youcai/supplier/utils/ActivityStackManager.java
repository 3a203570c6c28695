/*
 * Keeps process-wide stacks of Activities and Fragments so any code can find, finish or query
 * screens without holding references itself. Both stacks are static and created lazily by the
 * first push, so every caller of getInstance, and the static getters, share the same state. The
 * current item is the last one pushed, while lookups and finishing by class walk from the bottom,
 * so the oldest match wins. Entries stay until removeActivity, removeFragment or a full clear
 * drops them; finishing an Activity does not remove it.
 */
package me.ele.youcai.supplier.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityStackManager {
    private static Stack<Activity> activityStack;
    private static ActivityStackManager instance;

    private static Stack<Fragment> fragmentStack;

    private ActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityStackManager getInstance() {
        // Created lazily on first call; the instance holds no state of its own, since both stacks
        // are static.
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public static Stack<Fragment> getFragmentStack() {
        return fragmentStack;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        // The stack is created only here, so removeActivity, currentActivity,
        // finishCurrentActivity, finishActivityOfClass and finishAllActivities need at least one
        // earlier push or they meet a null stack.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 移除堆栈中指定的 Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 堆栈中是否有 Activities
     */
    public boolean hasActivities() {
        return activityStack != null && !activityStack.isEmpty();
    }

    /**
     * 获取当前 Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Throws NoSuchElementException when the stack is empty; check hasActivities first.
        return activityStack.lastElement();
    }

    /**
     * 结束当前 Activity（堆栈中最后一个压入的）
     */
    public void finishCurrentActivity() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Skips Activities already finishing so finish() is not requested twice; the entry stays
        // on the stack either way.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityOfClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Exact class match, so a subclass of cls does not match; the break means only the
            // oldest matching Activity is finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // The size is read once, before the loop starts.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                finishActivity(activityStack.get(i));
            }
        }
        // Clearing drops every entry, whether or not finish() was called on it.
        activityStack.clear();
    }

    /**
     * 查找指定类名的Activity
     */
    public Activity findActivity(Class<?> cls) {
        if (activityStack != null) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Returns the oldest Activity whose class equals cls exactly; null when none
                // matches or nothing was ever pushed.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 添加Fragment到堆栈
     */
    public void pushFragment(Fragment fragment) {
        // Created lazily like the Activity stack, so removeFragment needs an earlier push.
        if (fragmentStack == null) {
            fragmentStack = new Stack<>();
        }
        fragmentStack.add(fragment);
    }

    /**
     * 移除堆栈中指定的 Fragment
     */
    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentStack.remove(fragment);
        }
    }

    /**
     * 堆栈中是否有 Fragments
     */
    public boolean hasFragments() {
        return fragmentStack != null && !fragmentStack.isEmpty();
    }

    /**
     * 获取当前 Fragment（堆栈中最后一个压入的）
     */
    public Fragment currentFragment() {
        // Null only when no Fragment was ever pushed; a stack that has been emptied throws
        // NoSuchElementException instead.
        return fragmentStack != null ? fragmentStack.lastElement() : null;
    }

    /**
     * 安全关闭所有 Activity
     */
    public void finishAllActivitiesSafely() {
        // Returns quietly when nothing was pushed yet; otherwise an exception thrown while
        // finishing is printed and the stack is cleared anyway, so it ends empty on both paths.
        if (activityStack == null) {
            return;
        }
        try {
            finishAllActivities();
        } catch (Exception e) {
            activityStack.clear();
            e.printStackTrace();
        }
    }
}
