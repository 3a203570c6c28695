/*
 * Debug callback that either logs in with fixed credentials or sends the user to LoginActivity.
 * onAutoLogin and onEnvSwitchEnd both check the host from GateRestAdapter.rebuildClients() and
 * call LoginManager.login only when it lacks the given prefix. Their callbacks show and hide
 * loading on a BaseLoadingActivity, pass a success to UserManager.login, and open LoginActivity on
 * failure. accountService and userManager are set by injection, so both must be filled before
 * either login path runs.
 */
package me.ele.youcai.supplier.component;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.common.component.backdoor.DebugModeView;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;

@Singleton
public class BackdoorHandler implements DebugModeView.DebugCallback {

    @Inject
    LoginManager accountService;

    @Inject
    UserManager userManager;

    /**
     * Both login calls send these two fields together with the mobile.
     */
    private String userCode = "USER_CODE_PLACEHOLDER";
    private String userPin = "USER_PIN_PLACEHOLDER";

    @Inject
    public BackdoorHandler() {
    }

    @Override
    public void onAutoLogin(final Activity activity) {
        // Auto-login runs only when the freshly rebuilt client's host lacks the prefix; otherwise
        // a toast asks for manual login.
        if (!GateRestAdapter.rebuildClients().getHost().startsWith("http://api.example")) {
            // This path uses a fixed mobile, while onEnvSwitchEnd reuses the stored account
            // mobile.
            accountService.login(true, "13000000000", userCode, "", userPin, new LoginManager.LoginCallback() {
                @Override
                public void onStart() {
                    // Only a BaseLoadingActivity gets a loading view, and the same check guards
                    // each hideLoading call.
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).showLoading(activity.getString(R.string.login));
                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo, int loginType) {
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).hideLoading();
                    }
                    // The activity and loginType are handed on to UserManager unchanged.
                    userManager.login(activity, loginInfo, loginType);
                }

                @Override
                public void onFailure() {
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).hideLoading();
                    }
                    gotoLogin(activity);
                }
            });
        } else {
            ToastUtils.showShort(R.string.please_manual_login);
        }
    }

    @Override
    public void onOpenUrl(Activity activity, String url) {
        // YcWebActivity.start returns without action for an empty url or a non-Activity context.
        YcWebActivity.start(activity, url);
    }

    @Override
    public void onHomePreviewToggle(Activity activity, boolean enable) {

    }

    @Override
    public void onEnvSwitchStart(Activity activity) {
    }

    @Override
    public void onEnvSwitchEnd(final Activity activity) {
        // The application is reinitialized with a rebuilt client before the host is read again
        // from another rebuildClients() call.
        BaseApplication2.initialize(activity.getApplication(), GateRestAdapter.rebuildClients());

        // Both a host without the prefix and a non-empty stored mobile are needed; an empty stored
        // mobile, for example, goes straight to gotoLogin.
        if (!GateRestAdapter.rebuildClients().getHost().startsWith("http://api.example") && StringUtils.isNotEmpty(userManager.getAccountMobile())) {
            // The mobile is read before clearLoginInfo erases the saved login.
            String mobile = userManager.getAccountMobile();
            // The saved login (and with it the mobile) is cleared before the login starts, so it
            // stays cleared even when the login fails.
            userManager.clearLoginInfo();
            accountService.login(true, mobile, userCode, "", userPin, new LoginManager.LoginCallback() {
                @Override
                public void onStart() {
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).showLoading(activity.getString(R.string.login));
                    }

                }

                @Override
                public void onSuccess(LoginInfo loginInfo, int loginType) {
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).hideLoading();
                    }
                    userManager.login(activity, loginInfo, loginType);
                }

                @Override
                public void onFailure() {
                    if (activity instanceof BaseLoadingActivity) {
                        ((BaseLoadingActivity) activity).hideLoading();
                    }
                    gotoLogin(activity);
                }
            });
        } else {
            gotoLogin(activity);
        }

    }

    /**
     * Shared by both else branches and both onFailure callbacks.
     */
    private void gotoLogin(Activity activity) {
        LoginActivity.start(activity);
    }

}
