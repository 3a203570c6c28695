/*
 * Base Rx subscriber that shows an optional loading dialog while an Observable runs and forwards
 * results to onSuccess, onFailure and onFinished only while its Activity or Fragment is still
 * usable. A constructor builds the dialog, onStart shows it, and onCompleted or onError dismisses
 * it whether or not the target is usable. isInvalid returns true while the target is usable, and
 * each forwarding step runs only on that true value.
 */
package me.ele.youcai.supplier.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.view.LoadingDialog;

import rx.Subscriber;

/**
 * 执行异步任务，若异步任务执行完后目标Activity/Fragment已经不可用，则不会进行后续结果接收，包括错误处理
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {

    private Activity activity;
    private Fragment fragment;
    private LoadingDialog progressDialog;

    public ProgressSubscriber(Activity activity) {
        this(activity, (String) null, true);
    }

    public ProgressSubscriber(Activity activity, @StringRes int message) {
        // A message id of 0 becomes a null message, which means no dialog is built.
        this(activity, message == 0 ? null : activity.getString(message), true);
    }

    public ProgressSubscriber(Activity activity, String message) {
        this(activity, message, true);
    }

    public ProgressSubscriber(Activity activity, @StringRes int message, boolean cancelable) {
        this(activity, message == 0 ? null : activity.getString(message), cancelable);
    }

    public ProgressSubscriber(Activity activity, String message, boolean cancelable) {
        this.activity = activity;
        showProgress(message, cancelable);
    }

    public ProgressSubscriber(Fragment fragment) {
        this(fragment, (String) null, true);
    }

    public ProgressSubscriber(Fragment fragment, @StringRes int message) {
        this(fragment, fragment.getString(message), true);
    }

    public ProgressSubscriber(Fragment fragment, String message) {
        this(fragment, message, true);
    }

    public ProgressSubscriber(Fragment fragment, @StringRes int message, boolean cancelable) {
        this(fragment, fragment.getString(message), cancelable);
    }

    public ProgressSubscriber(Fragment fragment, String message, boolean cancelable) {
        this.fragment = fragment;
        showProgress(message, cancelable);
    }

    private void showProgress(String message, boolean cancelable) {
        // The dialog is built only on the main thread and only for a non-empty message; otherwise
        // progressDialog stays null and nothing is shown.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && StringUtils.isNotEmpty(message)) {
            // Fragment constructors leave activity null, so the dialog then uses the Fragment's
            // host Activity.
            progressDialog = new LoadingDialog(activity != null ? activity : fragment.getActivity(), message);
            progressDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When started off the main thread, the subscriber drops any dialog, so the later dismiss
        // calls are skipped.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            progressDialog = null;
        } else {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onCompleted() {
        // onFinished(null) runs only while the target is usable; the dialog is dismissed either
        // way.
        if (isInvalid()) {
            onFinished(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On error, onFailure and then onFinished run in that order, both only while the target is
        // usable.
        if (isInvalid()) {
            onFailure(e);
            onFinished(e);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(T entity) {
        if (isInvalid()) {
            onSuccess(entity);
        }
    }

    /**
     * 目标Activity/Fragment是否仍然可用
     */
    protected boolean isInvalid() {
        // True when a set Activity is neither finishing nor destroyed, or when a set Fragment is
        // added and its Activity is neither; with both unset it is false and no callback runs.
        return (activity != null && !isActivityFinished(activity))
                || (fragment != null && fragment.isAdded() && !isActivityFinished(fragment.getActivity()));
    }

    /**
     * Activity是否结束
     */
    private boolean isActivityFinished(Activity activity) {
        // A null Activity counts as finished; isDestroyed exists only from API 17, so older
        // devices rely on isFinishing alone.
        boolean activityFinished = true;
        if (activity != null) {
            boolean isDestroyed = false;
            if (Build.VERSION.SDK_INT >= 17) {
                isDestroyed = activity.isDestroyed();
            }
            activityFinished = activity.isFinishing() || isDestroyed;
        }
        return activityFinished;
    }

    /**
     * 成功处理
     */
    public abstract void onSuccess(T entity);

    /**
     * 失败处理
     */
    public abstract void onFailure(Throwable e);

    /**
     * 处理完后收尾
     */
    public abstract void onFinished(Throwable e);
}
