/*
 * An EasyEditText variant whose layout adds a count-down text that acts as the send-code button. A
 * watcher enables that button only while the input passes StringUtils.isPhoneNumber. Tapping it
 * runs showClear, which checks the number with InputValidator, starts the count-down and asks
 * UserApi to send a code. hideClear cancels the count-down timer.
 */
package me.ele.youcai.supplier.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.user.InputValidator;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;

public class VerifyCodeEditText extends EasyEditText {

    private CountDownTextView countDownText;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // count_down_text comes from verify_code_edittext, which initView inflates, so it must
        // already be inflated when this lookup runs.
        countDownText = (CountDownTextView) findViewById(R.id.count_down_text);
        countDownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showClear();
            }
        });
        setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A null editable disables the button, as does any text that is not a phone
                // number.
                countDownText.setEnabled(editable != null && StringUtils.isPhoneNumber(editable.toString()));
            }
        });
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.verify_code_edittext, this, true);
    }

    protected void showClear() {
        final String mobile = getText();
        // Checked a second time with InputValidator, so the count-down and request start only when
        // that check also passes.
        if (InputValidator.getInstance().validatePhone(mobile)) {
            countDownText.startCountDown();
            // The callback body is empty, so the result gets HttpCallback's default handling; the
            // context must be an Activity for this cast.
            GateRestAdapter.createService(UserApi.class).sendVerifyCode(mobile, "1", new HttpCallback<Void>((Activity) getContext()) {});
        }
    }

    public void hideClear() {
        if (countDownText != null) {
            countDownText.cancelTimer();
        }
    }
}
