/*
 * Registration screen that reuses SetPasswordFragment for phone, verify code, captcha and password
 * entry. The validated RegisterBody it receives is sent with the register call. On success the
 * returned LoginInfo logs the user in through UserManager and the screen closes; on error the
 * captcha is cleared.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;

import retrofit2.Response;

public class RegisterActivity extends BaseLoadingActivity implements SetPasswordFragment.PasswordSubmitListener {

    @Inject
    UserManager userManager;
    private SetPasswordFragment setPasswordFragment;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void initData() {
        setTitle("注册");
        setPasswordFragment = SetPasswordFragment.newInstance();
        // Unlike ModifyPasswordActivity, no arguments are passed, so fillMobile leaves the phone
        // field empty and editable.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, setPasswordFragment)
                .commit();
        setPasswordFragment.setListener(this);
    }

    @Override
    public void submitPassword(UserApi.RegisterBody body) {
        GateRestAdapter.createService(UserApi.class).register(body, new HttpCallback<LoginInfo>(this, "正在注册") {
            @Override
            public void onSuccess(LoginInfo data, Response response, int statusCode, String statusMessage) {
                userManager.login(RegisterActivity.this, data, statusCode);
                RegisterActivity.this.finish();
            }

            @Override
            public void showError(Response response, int statusCode, String errorMessage) {
                super.showError(response, statusCode, errorMessage);
                // Clearing the captcha after the error is shown forces a fresh one for the retry.
                setPasswordFragment.resetCaptcha();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whenever the screen pauses, the soft keyboard is hidden for the decor view's window.
        AppUtils.hideSoftInput(getHostActivity(), getWindow().getDecorView());
    }
}
