/*
 * Binds a UserCenterFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handler methods. Views that get a listener are also kept in this object's own fields
 * so unbind() can detach them. unbind() clears the fragment's view fields and all listeners, and
 * it may run only once per binding.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.youcai.common.component.backdoor.BackdoorButton;
import me.ele.youcai.supplier.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null here means the bindings were already
   * cleared.
   */
  private UserCenterFragment target;

  /**
   * This field and the other view fields below exist only so unbind() can remove click listeners.
   * A view that is also a fragment field, such as the avatar, is held in both places.
   */
  private View supplierAvatarView;

  private View uploadPaymentDocumentView;

  private View cashView;

  private View bankCardView;

  private View agreementView;

  private View pcEntryView;

  private View orderView;

  private View balanceListView;

  private View ruleView;

  private View serviceView;

  private View passwordView;

  private View goSupplierView;

  private View feedbackView;

  private View upgradeView;

  private View shareView;

  private View marginWaterView;

  private View logoutView;

  /**
   * source is the root view that is searched. If an id is missing, construction stops part way,
   * and the fragment fields assigned before it stay set.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // One local is reused for every view that gets a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_center_pull_refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.actionBarContainer = Utils.findRequiredView(source, R.id.placeholder_ll_container, "field 'actionBarContainer'");
    target.userCenterContainer = Utils.findRequiredViewAsType(source, R.id.user_center_container, "field 'userCenterContainer'", LinearLayout.class);
    // The description names both the field and the handler method and appears in the error if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.user_center_avatar_iv, "field 'supplierAvatar' and method 'onGoSupplierClick'");
    // castView checks the view already found against ImageView instead of searching again.
    target.supplierAvatar = Utils.castView(view, R.id.user_center_avatar_iv, "field 'supplierAvatar'", ImageView.class);
    supplierAvatarView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // debounced, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoSupplierClick();
      }
    });
    target.supplierNameTextView = Utils.findRequiredViewAsType(source, R.id.user_center_supplier_name_tv, "field 'supplierNameTextView'", TextView.class);
    target.supplierContact = Utils.findRequiredViewAsType(source, R.id.user_center_contact_tv, "field 'supplierContact'", TextView.class);
    target.serviceWorkTime = Utils.findRequiredViewAsType(source, R.id.user_center_service_time_tv, "field 'serviceWorkTime'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.user_center_balance_value_tv, "field 'balanceTextView'", TextView.class);
    target.bankcard = Utils.findRequiredViewAsType(source, R.id.user_center_bankcard_tv, "field 'bankcard'", TextView.class);
    target.userCenterBlockBalanceValueTv = Utils.findRequiredViewAsType(source, R.id.user_center_block_balance_value_tv, "field 'userCenterBlockBalanceValueTv'", TextView.class);
    target.backdoorButton = Utils.findRequiredViewAsType(source, R.id.user_center_backdoor_btn, "field 'backdoorButton'", BackdoorButton.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.upgradeTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'upgradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_center_uploadPaymentDocument_tv, "field 'uploadPaymentDocumentTv' and method 'onUploadPaymentDocumentClick'");
    target.uploadPaymentDocumentTv = Utils.castView(view, R.id.user_center_uploadPaymentDocument_tv, "field 'uploadPaymentDocumentTv'", TextView.class);
    uploadPaymentDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadPaymentDocumentClick();
      }
    });
    target.recognizanceBalanceTv = Utils.findRequiredViewAsType(source, R.id.user_center_recognizanceBalance_tv, "field 'recognizanceBalanceTv'", TextView.class);
    target.shouldPayTv = Utils.findRequiredViewAsType(source, R.id.user_center_shouldPay_tv, "field 'shouldPayTv'", TextView.class);
    // This id has no fragment field. It is looked up only to attach onCashClick, and cashView
    // keeps it for unbind().
    view = Utils.findRequiredView(source, R.id.user_center_cash_rl, "method 'onCashClick'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_bankcard_rl, "method 'onBankCardClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBankCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_agreement_ll, "method 'onAgreementClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_pcEntry_ll, "method 'onPcEntry'");
    pcEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPcEntry();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_order_ll, "method 'onOrderClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_balance_list_tv, "method 'onBalanceListClick'");
    balanceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_rule_tv, "method 'onRuleClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_service_ll, "method 'onServiceClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_password_ll, "method 'onPasswordClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClick();
      }
    });
    // Both this row and the avatar image call onGoSupplierClick, so that handler has two entry
    // points.
    view = Utils.findRequiredView(source, R.id.user_center_go_supplier_ll, "method 'onGoSupplierClick'");
    goSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoSupplierClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_feedback_ll, "method 'onUserCenterFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserCenterFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_upgrade_ll, "method 'onCheckUpdateClick'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_share_ll, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // The id names marginWater while the handler is onViewRecognizanceClick, so trace this binding
    // by its id.
    view = Utils.findRequiredView(source, R.id.user_center_marginWater_tv, "method 'onViewRecognizanceClick'");
    marginWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewRecognizanceClick();
      }
    });
    // Every view bound with a listener here is cleared again in unbind(), so a new click binding
    // needs both a field and a matching clear there.
    view = Utils.findRequiredView(source, R.id.user_center_logout_tv, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
  }

  /**
   * CallSuper obliges a subclass that overrides unbind() to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against a second call. For example, calling unbind() twice throws
    // IllegalStateException on the second call because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the resets below, so any later call stops at the guard.
    this.target = null;

    // Only the fragment's references are dropped; the views stay in their layout.
    target.pullRefreshLayout = null;
    target.actionBarContainer = null;
    target.userCenterContainer = null;
    target.supplierAvatar = null;
    target.supplierNameTextView = null;
    target.supplierContact = null;
    target.serviceWorkTime = null;
    target.balanceTextView = null;
    target.bankcard = null;
    target.userCenterBlockBalanceValueTv = null;
    target.backdoorButton = null;
    target.userIdTv = null;
    target.upgradeTv = null;
    target.uploadPaymentDocumentTv = null;
    target.recognizanceBalanceTv = null;
    target.shouldPayTv = null;

    // Each anonymous listener captures the fragment as target, so removing the listeners stops
    // these views from keeping the fragment reachable.
    supplierAvatarView.setOnClickListener(null);
    supplierAvatarView = null;
    uploadPaymentDocumentView.setOnClickListener(null);
    uploadPaymentDocumentView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    pcEntryView.setOnClickListener(null);
    pcEntryView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    balanceListView.setOnClickListener(null);
    balanceListView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    goSupplierView.setOnClickListener(null);
    goSupplierView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    marginWaterView.setOnClickListener(null);
    marginWaterView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
