/*
 * Connects LoginFragment's annotated fields and click handlers to the views under a given root,
 * and undoes that in unbind. The constructor looks up each view by id and assigns it to the
 * fragment. It keeps the two clickable views so their listeners can be removed later, and unbind
 * may run only once.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.common.component.backdoor.BackdoorButton;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.CountDownTextView;
import me.ele.youcai.supplier.view.EasyEditText;
import me.ele.youcai.supplier.view.VerifyCodeEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View telVerifyCodeView;

  private View sureView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // The findRequired variants throw when the id is absent from the layout, and the quoted text
    // names the field or method in the message. A layout missing any of these ids therefore fails
    // at binding rather than later.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.logo_container, "field 'linearLayout'", LinearLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumber'", VerifyCodeEditText.class);
    target.verifyCodeLoginView = Utils.findRequiredView(source, R.id.tv_login_verify_code, "field 'verifyCodeLoginView'");
    target.passwordLoginView = Utils.findRequiredView(source, R.id.tv_login_password, "field 'passwordLoginView'");
    target.captchaCodeView = Utils.findRequiredViewAsType(source, R.id.captcha_code, "field 'captchaCodeView'", CaptchaEditText.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTextView'", CountDownTextView.class);
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeEditText'", EasyEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tel_verify_code, "field 'telTextView' and method 'onTelVerifyCodeClick'");
    // One view serves both the telTextView field and the onTelVerifyCodeClick handler, so it is
    // found once and then cast for the field.
    target.telTextView = Utils.castView(view, R.id.tv_tel_verify_code, "field 'telTextView'", TextView.class);
    telVerifyCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTelVerifyCodeClick();
      }
    });
    target.backdoorButton = Utils.findRequiredViewAsType(source, R.id.login_backdoor_btn, "field 'backdoorButton'", BackdoorButton.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onSureClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.phoneNumber = null;
    target.verifyCodeLoginView = null;
    target.passwordLoginView = null;
    target.captchaCodeView = null;
    target.countDownTextView = null;
    target.verifyCodeEditText = null;
    target.telTextView = null;
    target.backdoorButton = null;

    telVerifyCodeView.setOnClickListener(null);
    telVerifyCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
