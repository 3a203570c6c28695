/*
 * Connects UploadPaymentDocActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's field and attaches click listeners that call the activity's
 * handlers. The binding keeps its own references to the six clickable views so that unbind can
 * detach their listeners. unbind also nulls the activity's view fields and may run only once per
 * binding.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class UploadPaymentDocActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private UploadPaymentDocActivity target;

  /**
   * The six View fields are held only so unbind can remove their click listeners.
   */
  private View addPicView;

  private View payTypeView;

  private View saveView;

  private View imgView;

  private View illustrationView;

  private View payDateView;

  @UiThread
  public UploadPaymentDocActivity_ViewBinding(UploadPaymentDocActivity target) {
    // Views are searched from the activity window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPaymentDocActivity_ViewBinding(final UploadPaymentDocActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing or its view has another type, and the
    // quoted description names the field or method in that error.
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_tv_payType, "field 'payTypeTv'", TextView.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_tv_illustration, "field 'illustrationTv' and method 'onContactClick'");
    target.illustrationTv = Utils.castView(view, R.id.uploadPaymentDoc_tv_illustration, "field 'illustrationTv'", TextView.class);
    illustrationView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main looper
    // handles the re-enable it posts. A rapid double tap therefore reaches onContactClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_tv_payDate, "field 'payDateTv' and method 'onSelectDateClick'");
    target.payDateTv = Utils.castView(view, R.id.uploadPaymentDoc_tv_payDate, "field 'payDateTv'", TextView.class);
    payDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClick();
      }
    });
    target.dealSerialNumberEt = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_et_dealSerialNumber, "field 'dealSerialNumberEt'", EditText.class);
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_et_accountName, "field 'accountNameEt'", EditText.class);
    target.payBankAccountEt = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_et_payBankAccount, "field 'payBankAccountEt'", EditText.class);
    target.payMoneyEt = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_et_payMoney, "field 'payMoneyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_iv_img, "field 'imgIv' and method 'onViewPicClick'");
    target.imgIv = Utils.castView(view, R.id.uploadPaymentDoc_iv_img, "field 'imgIv'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPicClick();
      }
    });
    target.accountNameLl = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_ll_accountName, "field 'accountNameLl'", LinearLayout.class);
    target.payBankAccountLl = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_ll_payBankAccount, "field 'payBankAccountLl'", LinearLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.uploadPaymentDoc_tv_tip, "field 'tipTv'", TextView.class);
    // The add-picture, pay-type and save rows have no field in the activity; they are looked up
    // only to attach handlers.
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_rl_addPic, "method 'onUploadPicClick'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_rl_type, "method 'onPayTypeClick'");
    payTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadPaymentDoc_btn_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaymentDocActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views it should no longer use.
    target.payTypeTv = null;
    target.illustrationTv = null;
    target.payDateTv = null;
    target.dealSerialNumberEt = null;
    target.accountNameEt = null;
    target.payBankAccountEt = null;
    target.payMoneyEt = null;
    target.imgIv = null;
    target.accountNameLl = null;
    target.payBankAccountLl = null;
    target.tipTv = null;

    // Listeners are removed so the views stop holding the anonymous listeners that capture the
    // activity.
    illustrationView.setOnClickListener(null);
    illustrationView = null;
    payDateView.setOnClickListener(null);
    payDateView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
