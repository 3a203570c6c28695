/*
 * An EasyEditText that inflates its own layout and shows a picture captcha. Tapping the image or
 * the switch view requests a new captcha through UserApi. Both views stay disabled while the
 * request runs and are enabled again on success, on an error response or on request failure. The
 * last successful response is kept so that getTick can supply its tick to whatever submits the
 * form.
 */
package me.ele.youcai.supplier.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;

import retrofit2.Response;

public class CaptchaEditText extends EasyEditText {

    private ImageView picCodeImage;
    private View switchButton;
    private CaptchaVerifyCode captchaCode;
    /**
     * Both the image and the switch view share this listener, so either one reloads the captcha.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showClear();
        }
    };

    public CaptchaEditText(Context context) {
        this(context, null);
    }

    public CaptchaEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lookups below need the views that initView inflates into this layout to exist once super
     * returns.
     */
    public CaptchaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        picCodeImage = (ImageView) findViewById(R.id.easy_edit_pic_code);
        switchButton = findViewById(R.id.easy_edit_switch_pic_code);
        picCodeImage.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        // attachToRoot is true, so the captcha layout's children become children of this view and
        // are found by its findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.captcha_edit_text, this, true);
    }

    private void setClickEnabled(boolean enabled) {
        picCodeImage.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    /**
     * Nothing here loads the first captcha; this runs only when called directly or on a click. The
     * context is cast to Activity, so hosting this view in any other context throws
     * ClassCastException.
     */
    public void showClear() {
        setClickEnabled(false);
        GateRestAdapter.createService(UserApi.class)
                .getCaptchaVerifyCode(new HttpCallback<CaptchaVerifyCode>((Activity) getContext(), "获取验证码") {

                    @Override
                    public void onSuccess(CaptchaVerifyCode object, Response response, int httpStatus, String responseString) {
                        // The captcha is stored before its image loads, so getTick reflects this
                        // response even if displaying the image fails.
                        captchaCode = object;
                        setClickEnabled(true);
                        ImageHelper.init(getActivity2())
                                .displayMiddle(picCodeImage, object.getCaptchaUrl(), R.color.white);
                    }

                    @Override
                    public void showError(Response response, int httpStatus, String responseString) {
                        // An error response leaves captchaCode unchanged, so getTick still returns
                        // the previous tick.
                        picCodeImage.setImageResource(R.drawable.no_captcha);
                        setClickEnabled(true);
                    }

                    @Override
                    public void onRequestFailed() {
                        // Calling super keeps the callback's default failure handling before the
                        // views are re-enabled.
                        super.onRequestFailed();
                        setClickEnabled(true);
                    }
                });
    }

    public String getTick() {
        // Returns an empty string until the first successful load.
        return captchaCode == null ? "" : captchaCode.getTick();
    }
}
