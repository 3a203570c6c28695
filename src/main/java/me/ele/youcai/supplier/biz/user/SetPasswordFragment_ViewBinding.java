/*
 * Binds the views of a set-password screen to the fields of a SetPasswordFragment and routes two
 * clicks to its handler methods. The constructor looks up each required view in the source view,
 * assigns it to the target, and keeps the two clickable views so unbind can later clear the fields
 * and detach the listeners. unbind may run only once after construction.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.CaptchaEditText;
import me.ele.youcai.supplier.view.EasyEditText;
import me.ele.youcai.supplier.view.VerifyCodeEditText;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  /**
   * Held only so unbind can remove the click listener; the same view is also assigned to the
   * target's telTextView.
   */
  private View telVerifyCodeView;

  private View sureView;

  @UiThread
  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mobileEditText'", VerifyCodeEditText.class);
    target.easyEditText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'easyEditText'", EasyEditText.class);
    target.captchaEditText = Utils.findRequiredViewAsType(source, R.id.captcha_code, "field 'captchaEditText'", CaptchaEditText.class);
    target.passwordView0 = Utils.findRequiredViewAsType(source, R.id.et_password0, "field 'passwordView0'", EasyEditText.class);
    target.passwordView1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'passwordView1'", EasyEditText.class);
    // Looked up once as a plain View because it serves both a field and a click handler; the
    // description string names both for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.tv_tel_verify_code, "field 'telTextView' and method 'onTelVerifyCodeClick'");
    target.telTextView = Utils.castView(view, R.id.tv_tel_verify_code, "field 'telTextView'", TextView.class);
    telVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTelVerifyCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'onSureClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEditText = null;
    target.easyEditText = null;
    target.captchaEditText = null;
    target.passwordView0 = null;
    target.passwordView1 = null;
    target.telTextView = null;

    telVerifyCodeView.setOnClickListener(null);
    telVerifyCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
