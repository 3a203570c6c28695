/*
 * Wires BankCardBindResultActivity to its layout. It finds nine views in the source view, assigns
 * them to the activity's fields and routes withdraw_button clicks to onWithDrawClick. unbind
 * clears each field and the click listener, and may be called only once.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class BankCardBindResultActivity_ViewBinding implements Unbinder {
  private BankCardBindResultActivity target;

  private View withdrawButtonView;

  @UiThread
  public BankCardBindResultActivity_ViewBinding(BankCardBindResultActivity target) {
    // The source defaults to the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardBindResultActivity_ViewBinding(final BankCardBindResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent or has the wrong type. belowTipViewLine and
    // gapViewLine are plain Views, so only their presence is checked.
    target.bankCardHaveBindTipTv = Utils.findRequiredViewAsType(source, R.id.bank_card_have_bind_tip_tv, "field 'bankCardHaveBindTipTv'", TextView.class);
    target.bankCardBindTipTv = Utils.findRequiredViewAsType(source, R.id.bank_card_bind_tip_tv, "field 'bankCardBindTipTv'", TextView.class);
    target.belowTipViewLine = Utils.findRequiredView(source, R.id.view_below_tip, "field 'belowTipViewLine'");
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.bankcardNumberTv = Utils.findRequiredViewAsType(source, R.id.bankcard_number_tv, "field 'bankcardNumberTv'", TextView.class);
    target.bankcardUserNameTv = Utils.findRequiredViewAsType(source, R.id.bankcard_user_name_tv, "field 'bankcardUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_button, "field 'withdrawButton' and method 'onWithDrawClick'");
    // The same view serves as both the field and the click source; it is kept in
    // withdrawButtonView for unbind.
    target.withdrawButton = Utils.castView(view, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
    withdrawButtonView = view;
    // Debounced so that rapid repeat taps do not start the bind form several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithDrawClick();
      }
    });
    target.bankcardBgRl = Utils.findRequiredViewAsType(source, R.id.bankcard_bg_rl, "field 'bankcardBgRl'", RelativeLayout.class);
    target.gapViewLine = Utils.findRequiredView(source, R.id.view_gap, "field 'gapViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardBindResultActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankCardHaveBindTipTv = null;
    target.bankCardBindTipTv = null;
    target.belowTipViewLine = null;
    target.bankNameTv = null;
    target.bankcardNumberTv = null;
    target.bankcardUserNameTv = null;
    target.withdrawButton = null;
    target.bankcardBgRl = null;
    target.gapViewLine = null;

    // Removing the listener drops its reference to the activity.
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;
  }
}
