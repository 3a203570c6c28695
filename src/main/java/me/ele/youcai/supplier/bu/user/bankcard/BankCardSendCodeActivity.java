/*
 * Final step of binding a card: the user requests a verification code, types it, and submits the
 * BankCardBindBody received from BankCardBindActivity. readIntent restores that body, the code
 * field decides whether confirm is enabled, and the presenter sends the code and performs the
 * binding through callbacks. On a bound result this screen opens BankCardBindResultActivity and
 * returns RESULT_OK, so the form behind it closes as well.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;

import javax.inject.Inject;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.BankCardBindStatus;
import me.ele.youcai.supplier.model.BankCardSendCodeStatus;
import me.ele.youcai.supplier.utils.http.api.BankCardApi;
import me.ele.youcai.supplier.view.CountDownTextView;

public class BankCardSendCodeActivity extends BaseLoadingActivity {
    /**
     * readIntent sets this from the "bind_info" extra. It is null if that extra is missing, and
     * then confirm does nothing.
     */
    private BankCardApi.BankCardBindBody bindInfo;

    @BindView(R.id.confirm_commit_button)
    protected TextView confirmCommitButton;
    @BindView(R.id.bind_bank_card_verify_code)
    protected EditText bindBankCardVerifyCode;
    @BindView(R.id.bank_card_count_down_text)
    protected CountDownTextView bankCardCountDownText;

    @Inject
    BankCardPresenter presenter;

    public static void start(Activity activity, Serializable data, int requestCode) {
        Intent intent = new Intent(activity, BankCardSendCodeActivity.class);
        // The key must match the one readIntent reads.
        intent.putExtra("bind_info", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_card_send_code_activity;
    }

    @Override
    public void readIntent() {
        Intent intent = getIntent();
        bindInfo = (BankCardApi.BankCardBindBody) intent.getSerializableExtra("bind_info");
    }

    @Override
    public void initData() {
        setTitle(R.string.bankcard_bind_title);
        bindBankCardVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only for non-blank input: "  " disables the button, while " 1234 "
                // enables it.
                if (StringUtils.isNotEmpty(s.toString()) &&
                        StringUtils.isNotEmpty(s.toString().trim())) {
                    confirmCommitButton.setEnabled(true);
                } else {
                    confirmCommitButton.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.bank_card_count_down_text)
    public void onCountDownClick() {
        // The code is requested with the mobile field of bindInfo (the bind form puts the login
        // token there). The countdown starts only once sending is reported.
        presenter.sendCode(this, bindInfo.getMobile(), new BankCardPresenter.BankCardCodeCallback() {
            // Left empty because this request only sends a code; only onSendCodeStatus matters
            // here.
            @Override
            public void onBindStatus(BankCardBindStatus data) {
            }

            @Override
            public void onSendCodeStatus(BankCardSendCodeStatus data) {
                bankCardCountDownText.startCountDown();
            }
        });
    }

    @OnClick(R.id.confirm_commit_button)
    public void onConfirmClick() {
        if (bindInfo == null) {
            return;
        }
        // The code is stored as typed, including any surrounding spaces.
        bindInfo.setCode(bindBankCardVerifyCode.getText().toString());
        presenter.bindBankCard(this, bindInfo, new BankCardPresenter.BankCardCodeCallback() {
            @Override
            public void onBindStatus(BankCardBindStatus data) {
                // The result screen starts first so it shows once this one closes. setResult runs
                // before finish so the caller receives RESULT_OK.
                if (data.isBound()) {
                    BankCardBindResultActivity.start(BankCardSendCodeActivity.this);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open so the user can retry with another code.
                    ToastUtils.showShort(R.string.bankcard_bind_fail);
                }
            }

            @Override
            public void onSendCodeStatus(BankCardSendCodeStatus data) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away. The null check covers a destroy after
        // the view was unbound or was never bound.
        if (bankCardCountDownText != null) {
            bankCardCountDownText.cancelTimer();
        }
        super.onDestroy();
    }
}
