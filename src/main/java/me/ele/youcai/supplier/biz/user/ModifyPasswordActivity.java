/*
 * Screen for setting a new password through SetPasswordFragment, which it hosts and listens to.
 * Launching with a mobile number fixes that number in the form and titles the screen as a change;
 * an empty number, as the login screen passes, titles it as a reset. Submitted data is wrapped in
 * a ResetPasswordBody and sent with updateUser.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;
import android.content.Intent;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;

import retrofit2.Response;

public class ModifyPasswordActivity extends BaseLoadingActivity implements SetPasswordFragment.PasswordSubmitListener {

    @Inject
    UserManager userManager;
    private SetPasswordFragment setPasswordFragment;

    public static void start(Activity activity, String mobile) {
        if (activity != null) {
            Intent intent = new Intent(activity, ModifyPasswordActivity.class);
            intent.putExtra(SetPasswordFragment.KEY_MOBILE, mobile);
            activity.startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void initData() {
        setTitle(StringUtils.isEmpty(getIntent().getStringExtra(SetPasswordFragment.KEY_MOBILE)) ? "重置密码" : "修改密码");
        setPasswordFragment = SetPasswordFragment.newInstance();
        // The intent extras, including KEY_MOBILE, become the fragment's arguments, which
        // fillMobile reads.
        setPasswordFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, setPasswordFragment)
                .commit();
        setPasswordFragment.setListener(this);
    }

    @Override
    public void submitPassword(UserApi.RegisterBody body) {
        GateRestAdapter.createService(UserApi.class).updateUser(
                new UserApi.ResetPasswordBody(body, userManager.isPasswordExist() ? 0 : 1),
                new HttpCallback<Void>(this, "正在提交") {
                    @Override
                    public void onFailure(Response response, int statusCode, String errorMessage) {
                        // Completion is reported here through onFailure. A 200 status shows a
                        // success toast and closes the screen; any other status does nothing in
                        // this method.
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            ToastUtils.showShort("密码设置成功");
                            ModifyPasswordActivity.this.finish();
                        }
                    }

                    @Override
                    public void showError(Response response, int statusCode, String errorMessage) {
                        // After the base error display, the captcha is cleared so the retry needs
                        // a fresh one.
                        super.showError(response, statusCode, errorMessage);
                        setPasswordFragment.resetCaptcha();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideSoftInput(getHostActivity(), getWindow().getDecorView());
    }
}
