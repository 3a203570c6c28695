/*
 * Hosts the login screen: on creation it clears any stored login, puts a LoginFragment into the
 * container layout and acts as that fragment's submit listener. A submit goes to
 * LoginManager.login, whose callback drives the loading dialog. On success the activity finishes
 * and hands the LoginInfo and login time to UserManager. On failure the fragment's captcha field
 * is cleared for a new attempt.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import javax.inject.Inject;

import me.ele.youcai.common.utils.SoftKeyboardResizer;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.LoginInfo;

public class LoginActivity extends BaseLoadingActivity implements LoginFragment.LoginSubmitListener {

    @Inject
    LoginManager loginService;

    private LoginFragment loginFragment;
    @Inject
    UserManager userManager;

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes the other activities of the task, so login
            // becomes the only screen and Back cannot return to a logged-out page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void initViews() {
        // Falls back to the UserManager singleton when injection has not filled the field, since
        // clearLoginInfo below and the success callback both need it.
        if (userManager == null) {
            userManager = UserManager.getInstance();
        }
        userManager.clearLoginInfo();
        setStatusBarColor(Color.WHITE);
        SoftKeyboardResizer.attach(this);
    }

    @Override
    public void initData() {
        loginFragment = LoginFragment.newInstance();
        loginFragment.setSubmitListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, loginFragment)
                .commit();
    }

    @Override
    public void submitLogin(boolean useVerifyCode, String phoneNumber, String password, String tick, String captcha) {
        loginService.login(useVerifyCode, phoneNumber, password, tick, captcha, new LoginManager.LoginCallback() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.login));
            }

            @Override
            public void onSuccess(LoginInfo loginInfo, int loginTime) {
                hideLoading();
                finish();
                userManager.login(activity, loginInfo, loginTime);
            }

            @Override
            public void onFailure() {
                hideLoading();
                loginFragment.resetCaptcha();
            }
        });
    }
}
