/*
 * Binds BankCardSendCodeActivity's confirm button, code field and countdown text to its fields.
 * Confirm clicks go to onConfirmClick and countdown clicks go to onCountDownClick. unbind undoes
 * this exactly once.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.CountDownTextView;

public class BankCardSendCodeActivity_ViewBinding implements Unbinder {
  private BankCardSendCodeActivity target;

  private View confirmCommitButtonView;

  private View countDownTextView;

  @UiThread
  public BankCardSendCodeActivity_ViewBinding(BankCardSendCodeActivity target) {
    // Searches the activity's decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardSendCodeActivity_ViewBinding(final BankCardSendCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm_commit_button, "field 'confirmCommitButton' and method 'onConfirmClick'");
    // castView throws unless the view is a TextView, and the countdown lookup below needs a
    // CountDownTextView, so the layout's view types must match.
    target.confirmCommitButton = Utils.castView(view, R.id.confirm_commit_button, "field 'confirmCommitButton'", TextView.class);
    confirmCommitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    target.bindBankCardVerifyCode = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_verify_code, "field 'bindBankCardVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_card_count_down_text, "field 'bankCardCountDownText' and method 'onCountDownClick'");
    target.bankCardCountDownText = Utils.castView(view, R.id.bank_card_count_down_text, "field 'bankCardCountDownText'", CountDownTextView.class);
    countDownTextView = view;
    // Debouncing keeps a quick double tap from requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountDownClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardSendCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind call throw.
    this.target = null;

    target.confirmCommitButton = null;
    target.bindBankCardVerifyCode = null;
    target.bankCardCountDownText = null;

    // Both click listeners are removed so that the views no longer hold the activity.
    confirmCommitButtonView.setOnClickListener(null);
    confirmCommitButtonView = null;
    countDownTextView.setOnClickListener(null);
    countDownTextView = null;
  }
}
