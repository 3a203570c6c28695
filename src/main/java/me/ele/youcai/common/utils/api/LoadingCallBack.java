/*
 * Retrofit callback base that ties a request to an Activity, Fragment or Application, can show a
 * loading dialog, and forwards RetrofitPlusCallBack events to simpler hooks only while the owner
 * is alive. The owner is held weakly, while context holds the application context. The dialog is
 * shown in onCallStart and dismissed on success, HTTP failure and network failure, even when the
 * owner is gone. Success goes to handleSuccess, an HTTP failure to onServerError and then
 * onRequestFailed, and a network failure to handleError and then onRequestFailed.
 */
package me.ele.youcai.common.utils.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.youcai.common.utils.NetworkUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.plus.RetrofitPlusCallBack;

public abstract class LoadingCallBack<T> extends RetrofitPlusCallBack<T> {

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private LoadingDialog activityDialog;
    protected Context context;

    public Context getContext() {
        return context;
    }

    public Activity getActivity2() {
        return activityRef == null ? null : activityRef.get();
    }

    public Fragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    /**
     * With no activity or fragment reference, isContextAlive depends only on context being
     * non-null.
     */
    public LoadingCallBack(Application application) {
        context = application.getApplicationContext();
    }

    public LoadingCallBack(Activity activity) {
        this(activity, null);
    }

    public LoadingCallBack(Fragment fragment) {
        this(fragment, null);
    }

    public LoadingCallBack(Fragment fragment, String loadingContent) {
        this(fragment, loadingContent, true);
    }

    /**
     * The reference is stored even for a null fragment. If the fragment is null, not added or its
     * activity is finishing, context stays null, so every later callback skips its hooks.
     */
    public LoadingCallBack(Fragment fragment, String loadingContent, boolean cancelable) {
        fragmentRef = new WeakReference<>(fragment);
        if (fragment != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            this.context = fragment.getActivity().getApplicationContext();
            if (StringUtils.isNotEmpty(loadingContent)) {
                createDialog(fragment.getActivity(), loadingContent, cancelable);
            }
        }
    }

    public LoadingCallBack(Activity activity, String loadingContent) {
        this(activity, loadingContent, true);
    }

    /**
     * Same rule as the fragment constructor: a null or finishing activity leaves context null and
     * creates no dialog.
     */
    public LoadingCallBack(Activity activity, String loadingContent, boolean cancelable) {
        activityRef = new WeakReference<>(activity);
        if (activity != null && !activity.isFinishing()) {
            this.context = activity.getApplicationContext();
            if (StringUtils.isNotEmpty(loadingContent)) {
                createDialog(activity, loadingContent, cancelable);
            }
        }
    }

    /**
     * The dialog is built on the activity, not the application context, because a dialog needs an
     * activity window to show in.
     */
    private void createDialog(Activity activity, String loadingContent, boolean cancelable) {
        activityDialog = new LoadingDialog(activity, loadingContent);
        activityDialog.setCancelable(cancelable);
    }

    private void showLoading() {
        if (activityDialog != null) {
            activityDialog.show();
        }
    }

    @Override
    @Deprecated
    public void onCallStart() {
        // The dialog is shown only when the owner is alive at the start of the call.
        if (isContextAlive()) {
            showLoading();
            onRequestStart();
        }
    }

    @Override
    @Deprecated
    public void onCallFinish() {
        if (isContextAlive()) {
            onRequestDone();
        }
    }

    @Override
    @Deprecated
    public void onHttpSuccess(Call<T> call, Response<T> response) {
        // Dismissing happens before the alive check, so the dialog closes even after the owner has
        // gone.
        dismissLoading();
        if (isContextAlive()) {
            handleSuccess(response.body(), response);
        }
    }

    @Override
    @Deprecated
    public void onHttpFailure(Call<T> call, Response<T> response) {
        dismissLoading();
        if (isContextAlive()) {
            onServerError(response);
            onRequestFailed();
        }
    }

    @Override
    @Deprecated
    public void onNetFailure(Call<T> call, Throwable throwable) {
        dismissLoading();
        if (isContextAlive()) {
            handleError(throwable);
            onRequestFailed();
        }
    }

    public void onRequestStart() {
    }

    public void onRequestFailed() {
    }

    public void onRequestDone() {
    }

    /**
     * Clearing context makes isContextAlive false for later callbacks, since each of its branches
     * needs a non-null context.
     */
    public void release() {
        dismissLoading();
        context = null;
    }

    private void dismissLoading() {
        if (activityDialog != null && activityDialog.isShowing()) {
            activityDialog.dismiss();
        }
    }

    /**
     * The callback counts as alive in three cases: context is set with no owner reference (the
     * Application case); the referenced activity still exists and is neither finishing nor
     * destroyed; or the referenced fragment still exists, is added and its activity is valid.
     */
    protected boolean isContextAlive() {
        return context != null && activityRef == null && fragmentRef == null
            || (context != null && activityRef != null && activityRef.get() != null && !isActivityInvalid(activityRef
            .get()))
            || (context != null && fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().isAdded() &&
            !isActivityInvalid(fragmentRef.get().getActivity()));
    }

    public abstract void handleSuccess(T data, Response response);

    /**
     * A non-zero type from NetworkUtils.getNetworkType goes to onNetException, and zero goes to
     * onNoNetwork. Each shows a long toast unless overridden.
     */
    protected void handleError(Throwable throwable) {
        if (context != null) {
            // 有网络连接
            if (NetworkUtils.getNetworkType(context) != 0) {
                onNetException(throwable);
            } else {
                onNoNetwork(throwable);
            }
        }
    }

    public void onNoNetwork(Throwable throwable) {
        if (context != null) {
            ToastUtils.showLong("没有连接网络");
        }
    }

    public void onNetException(Throwable throwable) {
        if (context != null) {
            ToastUtils.showLong("网络异常");
        }
    }

    public void onServerError(Response<T> response) {
        if (context != null) {
            ToastUtils.showLong("服务器错误");
        }
    }

    /**
     * A null activity counts as invalid. isDestroyed is only checked on API 17 and above, and
     * older versions check isFinishing alone.
     */
    private boolean isActivityInvalid(Activity activity) {
        if (activity != null) {
            boolean destroy = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                destroy = activity.isDestroyed();
            }
            return activity.isFinishing() || destroy;
        }
        return true;
    }

}
