/*
 * Sends login requests and loads the supplier's account details over HTTP, passing each outcome to
 * an optional caller callback. login wraps a LoginCallback in an HttpCallback that relays start,
 * success and error, then picks the request by byMobile. loadUserInfo fetches the supplier detail
 * and copies its parts into the injected UserManager. It then posts a RecognizanceChangedEvent and
 * reports the stored login info. The repository field must be injected before a loadUserInfo
 * response arrives.
 */
package me.ele.youcai.supplier.biz.user;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.supplier.base.BaseApplication;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;
import me.ele.youcai.supplier.utils.http.api.UserApi;

import retrofit2.Response;

@Singleton
public class LoginManager {

    /**
     * Shared store filled by injection; loadUserInfo writes the fetched supplier fields here and
     * reads the login info back from it.
     */
    @Inject
    UserManager repository;

    @Inject
    public LoginManager() {
    }

    /**
     * byMobile chooses the request body and endpoint. The callback may be null, and then only the
     * HttpCallback defaults handle the result.
     */
    public void login(boolean byMobile, String username, String password, String captchaCode, String captchaId, final LoginCallback callback) {
        HttpCallback<LoginInfo> httpCallback = new HttpCallback<LoginInfo>(BaseApplication.afterInit()) {
            @Override
            public void onRequestStart() {
                // super runs first, so the default start handling happens before the caller's
                // onStart.
                super.onRequestStart();
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(LoginInfo data,
                                  Response response, int statusCode, String errorMessage) {
                // super.onSuccess is not called here, so the caller's callback is the only
                // consumer of the LoginInfo and status code.
                if (callback != null) {
                    callback.onSuccess(data, statusCode);
                }
            }

            @Override
            public void showError(Response response, int statusCode, String errorMessage) {
                // The default error handling in super runs before the caller's onFailure, so the
                // caller reacts after it.
                super.showError(response, statusCode, errorMessage);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };

        // The service is requested from GateRestAdapter on each login call; none is kept in a
        // field.
        UserApi userApi = GateRestAdapter.createService(UserApi.class);

        // Both branches pass the same four values. The code login goes to the endpoint declared for
        // MobileLoginBody, since the body is written by its declared type.
        if (byMobile) {
            userApi.mobileLogin(new UserApi.MobileLoginBody(username, password, captchaCode, captchaId), httpCallback);
        } else {
            userApi.login(new UserApi.LoginBody(username, password, captchaCode, captchaId), httpCallback);
        }
    }

    /**
     * Results are stored in the shared repository before the callback runs, so the callback and
     * other readers of UserManager see the same values.
     */
    public void loadUserInfo(int supplierId, final LoginManager.UserInfoCallback callback) {
        GateRestAdapter.createService(SupplierApi.class).getSupplier(supplierId, new HttpCallback<SupplierApi.SupplierDetail>(BaseApplication.afterInit()) {
            @Override
            public void onSuccess(SupplierApi.SupplierDetail data, Response response, int statusCode, String errorMessage) {
                // These writes come before the event post and the callback, so
                // RecognizanceChangedEvent listeners read the updated values.
                repository.setSupplier(data.getSupplier());
                repository.setAccBalance(data.getAccBalance());
                repository.setBankCardStatus(data.getBankCardStatus());

                // The stored login info keeps its token; the deposit detail is copied in as well.
                repository.setRecognizanceCondition(data.getDepositFeeDetail());
                EventBusHelper.post(new MainActivity.RecognizanceChangedEvent());

                if (callback != null) {
                    // Hands over repository.getLoginInfo(), not the fetched SupplierDetail.
                    callback.onSuccess(repository.getLoginInfo());
                }
            }

            @Override
            public void onRequestFailed() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Used by login: onStart when the request begins, then onSuccess with the LoginInfo and status
     * code, or onFailure after the error is shown.
     */
    public interface LoginCallback {
        void onStart();

        void onSuccess(LoginInfo loginInfo, int code);

        void onFailure();
    }

    /**
     * Used by loadUserInfo; onSuccess receives the login info held by UserManager after the
     * update.
     */
    public interface UserInfoCallback {

        void onFailure();

        void onSuccess(LoginInfo loginInfo);
    }
}
