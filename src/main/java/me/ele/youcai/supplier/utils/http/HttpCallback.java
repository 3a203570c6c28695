/*
 * Adapts LoadingCallBack to replies wrapped in ApiResponse. A parsed reply that carries data goes
 * to onSuccess, and any other parsed reply goes to onFailure, so subclasses override just those
 * two hooks. Server errors take a separate route: a 401 sends the user to the login screen, and
 * any other status has its error body read by parseError and shown as a toast by showError. A
 * network exception caused by FlowCleanManager's exception is shown by its message instead of
 * going to the base handler.
 */
package me.ele.youcai.supplier.utils.http;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.api.ApiResponse;
import me.ele.youcai.common.utils.api.LoadingCallBack;
import me.ele.youcai.flowclean.FlowCleanManager;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.utils.ResourceUtils;

import org.json.JSONObject;

import retrofit2.Response;

public abstract class HttpCallback<D> extends LoadingCallBack<ApiResponse<D>> {

    public HttpCallback(Activity context) {
        super(context);
    }

    public HttpCallback(Activity context, String message) {
        super(context, message);
    }

    public HttpCallback(Fragment context) {
        super(context);
    }

    public HttpCallback(Fragment context, String message) {
        super(context, message);
    }

    public HttpCallback(Application context) {
        super(context);
    }

    public HttpCallback(Activity context, String message,
                        boolean showGlobalLoadingView) {
        super(context, message, showGlobalLoadingView);
    }

    public HttpCallback(Fragment context, String message,
                        boolean showGlobalLoadingView) {
        super(context, message, showGlobalLoadingView);
    }

    /**
     * Resolves the string resource to text before it reaches the base constructor, so the loading
     * message is fixed at construction time.
     */
    public HttpCallback(Activity context, @StringRes int messageResId) {
        super(context, ResourceUtils.getString(messageResId));
    }

    public HttpCallback(Fragment context, @StringRes int messageResId) {
        super(context, ResourceUtils.getString(messageResId));
    }

    @Override
    @Deprecated
    public void handleSuccess(ApiResponse<D> parsedResponse, Response response) {
        // Both the wrapper and its data must be non-null for onSuccess, so an empty data field
        // counts as failure. With no wrapper, the HTTP status and message are used; for example, a
        // 200 reply with no parsed body reaches onFailure(response, 200, response.message()).
        if (parsedResponse != null && parsedResponse.getData() != null) {
            onSuccess(parsedResponse.getData(), response,
                    parsedResponse.getCode(), parsedResponse.getMessage());
        } else {
            onFailure(response,
                    parsedResponse == null ? response.code() : parsedResponse.getCode(),
                    parsedResponse == null ? response.message() : parsedResponse.getMessage());
        }
    }

    /***
     * 网络请求成功和数据解析成功时调用
     */
    public void onSuccess(D data, Response response, int code, String msg) {

    }

    /***
     * 解析失败或者结果没有提供data字段时调用。
     */
    public void onFailure(Response response, int code, String msg) {

    }

    /***
     * 401 时跳转登录，其他错误解析后显示提示。
     */
    @Override
    @Deprecated
    public void onServerError(Response response) {
        // Checking 401 first keeps an expired session away from parseError: it shows a short toast
        // saying the login expired and starts LoginActivity with the inherited context.
        if (response.code() == 401) {
            ToastUtils.showShort("登录过期，需要重新登录");
            LoginActivity.start(context);
        } else {
            ErrorResult errorResult = parseError(response);
            showError(response, errorResult.code, errorResult.msg);
        }
    }

    public void showError(Response response, int code, String result) {
        // A non-empty server message wins; otherwise the text ResponseCodes gives for the code is
        // shown, and if that is empty too, no toast appears.
        if (StringUtils.isNotEmpty(result)) {
            ToastUtils.showLong(result);
        } else {
            if (StringUtils.isNotEmpty(ResponseCodes.getMessage(code))) {
                ToastUtils.showLong(ResponseCodes.getMessage(code));
            }
        }
    }

    @Override
    public void onNetException(Throwable t) {
        // The base handler is skipped only for a non-null throwable whose cause is
        // FlowCleanManager.FlowCleanException; its message is shown if non-empty, and otherwise
        // nothing is shown.
        if (t == null || !(t.getCause() instanceof FlowCleanManager.FlowCleanException)) {
            super.onNetException(t);
        } else if (!TextUtils.isEmpty(t.getMessage())) {
            ToastUtils.showLong(t.getMessage());
        }
    }

    public static ErrorResult parseError(Response response) {
        ErrorResult errorResult = new ErrorResult();
        // Any exception, whether the body is not JSON or lacks a key, overwrites both fields with
        // the HTTP message and status. For example, a body {"msg":"x"} with no code first sets msg
        // to "x", then getInt throws and msg becomes response.message().
        try {
            JSONObject jsonObject = new JSONObject(response.errorBodyString());
            errorResult.msg = jsonObject.getString("msg");
            errorResult.code = jsonObject.getInt("code");
        } catch (Exception e) {
            errorResult.msg = response.message();
            errorResult.code = response.code();
        }
        return errorResult;
    }


    /**
     * Starts with code 0 and an empty msg until parseError fills them.
     */
    public static class ErrorResult {
        public int code;
        public String msg = "";
    }
}
