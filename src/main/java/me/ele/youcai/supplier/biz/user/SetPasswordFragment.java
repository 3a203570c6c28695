/*
 * Shared form for registering or setting a password: phone number, SMS verify code, captcha and
 * the password typed twice. Confirm runs InputValidator over all fields. Only if every check
 * passes are they packed into a RegisterBody for the PasswordSubmitListener the host set. A
 * KEY_MOBILE argument pre-fills and locks the phone field, the link requests a voice verify code,
 * and resetCaptcha lets the host clear the captcha after a failed request.
 */
package me.ele.youcai.supplier.biz.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import me.ele.youcai.common.utils.SpannableTextBuilder;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.EasyEditText;
import me.ele.youcai.supplier.view.VerifyCodeEditText;

import retrofit2.Response;

public class SetPasswordFragment extends BaseFragment {
    /**
     * Used as both the intent extra key and the argument key; ModifyPasswordActivity copies its
     * extras into the arguments, so the value reaches fillMobile.
     */
    public static final String KEY_MOBILE = "_mobile";

    @BindView(R.id.et_phone_number)
    protected VerifyCodeEditText mobileEditText;
    @BindView(R.id.et_password0)
    protected EasyEditText passwordView0;
    @BindView(R.id.et_password1)
    protected EasyEditText passwordView1;
    @BindView(R.id.captcha_code)
    protected CaptchaEditText captchaEditText;
    @BindView(R.id.tv_tel_verify_code)
    protected TextView telTextView;
    @BindView(R.id.verify_code)
    protected EasyEditText easyEditText;

    @Inject
    UserManager userManager;

    private PasswordSubmitListener listener;

    public static SetPasswordFragment newInstance() {
        return new SetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captchaEditText.showClear();
        updateTelText();
        // Runs after the views are bound, since it writes to the phone field and moves focus.
        fillMobile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view field has already been cleared by the time
        // onDestroy runs.
        if (mobileEditText != null) {
            mobileEditText.hideClear();
        }
    }

    private void fillMobile() {
        Bundle bundle = getArguments();
        // A null bundle or an empty number leaves the phone field editable. With a number, for
        // example from ModifyPasswordActivity, the field is filled and disabled, and focus moves
        // to the verify code.
        if (bundle != null && StringUtils.isNotEmpty(bundle.getString(KEY_MOBILE))) {
            mobileEditText.setText(bundle.getString(KEY_MOBILE));
            mobileEditText.setEnabled(false);
            easyEditText.requestFocus();
        }
    }

    @OnClick(R.id.sure)
    public void onSureClick() {
        String phone = mobileEditText.getText();
        String verifyCode = easyEditText.getText();
        String captcha = captchaEditText.getText();
        String passwordString0 = passwordView0.getText();
        String passwordString1 = passwordView1.getText();
        String tick = captchaEditText.getTick();

        InputValidator validator = InputValidator.getInstance();

        // && stops at the first failed check, so later fields are not validated once one fails;
        // the first password field is the one sent.
        if (validator.validatePhone(phone) && validator.validateVerifyCode(verifyCode)
                && validator.validateCaptcha(captcha) && validator.validatePasswordConfirm(passwordString0, passwordString1)) {
            UserApi.RegisterBody body = new UserApi.RegisterBody(phone, passwordString0, verifyCode, tick, captcha);
            // Without a listener, valid input is dropped silently.
            if (listener != null) {
                listener.submitPassword(body);
            }
        }
    }

    private void updateTelText() {
        SpannableTextBuilder builder = new SpannableTextBuilder();
        // A grey prompt followed by a blue phrase offering a voice code, both at 12dp.
        builder.appendSpan(SpannableTextBuilder.Span.of("收不到手机验证码? 使用").setSizeDp(getActivity(), 12).setColorRes(getActivity(), R.color.grey));
        builder.appendSpan(SpannableTextBuilder.Span.of("语音验证码").setSizeDp(getActivity(), 12).setColorRes(getActivity(), R.color.blue));
        telTextView.setText(builder.getText());
    }

    @OnClick(R.id.tv_tel_verify_code)
    public void onTelVerifyCodeClick() {
        String mobile = mobileEditText.getText();
        if (InputValidator.getInstance().validatePhone(mobile)) {
            // Same request as the login screen's: an invalid number sends nothing, and the failure
            // path shows a dialog asking the user to expect the call.
            GateRestAdapter.createService(UserApi.class).sendVerifyCode(mobile, "2",
                    new HttpCallback<Void>(this) {

                        @Override
                        public void onFailure(Response response, int statusCode, String errorMessage) {
                            new MaterialDialogBuilder(getActivity())
                                    .setTitleRes(R.string.tip)
                                    .setContent("请留意来电, 接听验证码")
                                    .setPositiveText("好的，我知道了")
                                    .setCallback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build().show();
                        }
                    });
        }
    }

    /**
     * Called by the host after an error so the retry uses a fresh captcha.
     */
    public void resetCaptcha() {
        captchaEditText.showClear();
        captchaEditText.setText("");
    }

    public void setListener(PasswordSubmitListener listener) {
        this.listener = listener;
    }

    public interface PasswordSubmitListener {
        void submitPassword(UserApi.RegisterBody body);
    }
}
