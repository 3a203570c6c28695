/*
 * Login form with two modes, SMS verify code and password, held in useVerifyCode and toggled by
 * the two mode views. updateViews is the one place that applies the mode: tab highlight, hint,
 * keyboard type, countdown visibility and the help link's text. On confirm the fields are checked
 * with InputValidator and passed to the LoginSubmitListener set by the host. Depending on the
 * mode, the help link either requests a voice verify code or opens password reset, and the host
 * calls resetCaptcha after a failed login.
 */
package me.ele.youcai.supplier.biz.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.ele.youcai.common.component.backdoor.BackdoorButton;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.SpannableTextBuilder;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.component.BackdoorHandler;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.CountDownTextView;
import me.ele.youcai.supplier.view.EasyEditText;
import me.ele.youcai.supplier.view.VerifyCodeEditText;

import retrofit2.Response;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.logo_container)
    protected LinearLayout linearLayout;
    @BindView(R.id.et_phone_number)
    protected VerifyCodeEditText phoneNumber;
    @BindView(R.id.tv_login_verify_code)
    protected View verifyCodeLoginView;
    @BindView(R.id.tv_login_password)
    protected View passwordLoginView;
    @BindView(R.id.captcha_code)
    protected CaptchaEditText captchaCodeView;
    @BindView(R.id.count_down_text)
    protected CountDownTextView countDownTextView;
    @BindView(R.id.verify_code_view)
    protected EasyEditText verifyCodeEditText;
    @BindView(R.id.tv_tel_verify_code)
    protected TextView telTextView;

    @BindView(R.id.login_backdoor_btn)
    protected BackdoorButton backdoorButton;
    @Inject
    BackdoorHandler backdoorComponent;

    private boolean useVerifyCode;

    private LoginSubmitListener submitListener;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any earlier registration is dropped first, because greenrobot EventBus refuses to
        // register the same subscriber twice and a fragment instance can have its view created
        // more than once.
        EventBusHelper.unregister(this);
        EventBus.getDefault().registerSticky(this);
        // Each new view starts in verify-code mode, whatever mode was chosen before the view was
        // destroyed.
        useVerifyCode = true;
        verifyCodeLoginView.setActivated(true);
        verifyCodeLoginView.setOnClickListener(clickListener);
        passwordLoginView.setOnClickListener(clickListener);
        captchaCodeView.showClear();
        updateViews();
        backdoorButton.bindClick(GateRestAdapter.rebuildClients(), backdoorComponent, false);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both mode views: a click on the verify-code view selects that mode, and a
            // click on any other view, here the password view, selects password mode.
            useVerifyCode = (v == verifyCodeLoginView);
            updateViews();
        }
    };

    private void updateViews() {
        verifyCodeLoginView.setActivated(useVerifyCode);
        passwordLoginView.setActivated(!useVerifyCode);
        verifyCodeEditText.setHint(useVerifyCode ? "请输入手机验证码" : "请输入密码");
        // Verify codes get a phone keypad; passwords get a text keyboard with masked input.
        verifyCodeEditText.setInputType(useVerifyCode ? InputType.TYPE_CLASS_PHONE : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // The countdown control is shown only in verify-code mode and takes no space otherwise.
        countDownTextView.setVisibility(useVerifyCode ? View.VISIBLE : View.GONE);
        updateTelText();
    }

    private void updateTelText() {
        if (useVerifyCode) {
            SpannableTextBuilder builder = new SpannableTextBuilder();
            // In verify-code mode the link is a white prompt followed by a highlighted phrase
            // offering a voice code; in password mode it becomes a forgot-password link.
            builder.appendSpan(SpannableTextBuilder.Span.of("收不到手机验证码? 使用").setSizeDp(getActivity(), 14).setColorRes(getActivity(), android.R.color.white));
            builder.appendSpan(SpannableTextBuilder.Span.of("语音验证码").setSizeDp(getActivity(), 14).setColor("#00c8ff"));
            telTextView.setText(builder.getText());
        } else {
            telTextView.setText("忘记密码");
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sure)
    public void onSureClicked() {
        String phone = phoneNumber.getText();
        String credential = verifyCodeEditText.getText();
        String captchaCode = captchaCodeView.getText();
        String tick = captchaCodeView.getTick();

        InputValidator validator = InputValidator.getInstance();
        boolean phoneNumberValid = validator.validatePhone(phone);
        // The same field carries either a verify code or a password, so the rule used depends on
        // the current mode.
        boolean credentialValid = useVerifyCode ? validator.validateVerifyCode(credential) : validator.validatePassword(credential);

        // Phone and credential are both validated before this line, so each check runs even when
        // the other fails. The captcha is checked only when both pass, and nothing is sent if no
        // host has set a listener.
        if (phoneNumberValid && credentialValid && validator.validateCaptcha(captchaCode) && submitListener != null) {
            submitListener.submitLogin(useVerifyCode, phone, credential, tick, captchaCode);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_tel_verify_code)
    public void onTelVerifyCodeClick() {
        if (useVerifyCode) {
            requestVerifyCode();
        } else {
            // An empty mobile makes ModifyPasswordActivity use its reset title and leaves
            // SetPasswordFragment's phone field editable.
            ModifyPasswordActivity.start(getActivity(), "");
        }
    }

    private void requestVerifyCode() {
        String mobile = phoneNumber.getText();
        // Requests a voice verify code for the typed number; an invalid number sends nothing. Only
        // the failure path is overridden, and it shows a dialog telling the user to watch for the
        // incoming call.
        if (InputValidator.getInstance().validatePhone(mobile)) {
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
     * Called by the host after a failed login so the user must enter a new captcha; showClear is
     * applied again before the text is emptied.
     */
    public void resetCaptcha() {
        captchaCodeView.showClear();
        captchaCodeView.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check guards against the field having been cleared already.
        if (phoneNumber != null) {
            phoneNumber.hideClear();
        }
        // Pairs with the registerSticky in onViewCreated, so each view lifetime holds one
        // registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be set before the user confirms; without it, onSureClicked validates and then drops the
     * input.
     */
    public void setSubmitListener(LoginSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface LoginSubmitListener {
        public void submitLogin(boolean useVerifyCode, String phoneNumber, String password, String tick, String captcha);
    }
}
