/*
 * Looks up BankCardBindActivity's views in a source view and assigns them to its fields. Clicks on
 * the next button go to onNextButtonClick and clicks on the bank-choice row go to
 * onChooseBankClick. unbind reverses all of it and may run only once.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class BankCardBindActivity_ViewBinding implements Unbinder {
  private BankCardBindActivity target;

  private View nextButtonView;

  private View chooseBankView;

  @UiThread
  public BankCardBindActivity_ViewBinding(BankCardBindActivity target) {
    // When no source is given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all five fields and the choose_bank_rl row.
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.customerNameEt = Utils.findRequiredViewAsType(source, R.id.customer_name_et, "field 'customerNameEt'", EditText.class);
    target.bankNoEt = Utils.findRequiredViewAsType(source, R.id.bank_no_et, "field 'bankNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    nextButtonView = view;
    // Debouncing drops a repeat click that arrives before the previous one is re-enabled, so a
    // double tap does not open the code screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
    target.bankTypeRg = Utils.findRequiredViewAsType(source, R.id.bank_type_rg, "field 'bankTypeRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.choose_bank_rl, "method 'onChooseBankClick'");
    chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBankClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardBindActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankNameTv = null;
    target.customerNameEt = null;
    target.bankNoEt = null;
    target.nextButton = null;
    target.bankTypeRg = null;

    // Clearing the listeners removes the anonymous classes' reference to the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    chooseBankView.setOnClickListener(null);
    chooseBankView = null;
  }
}
