/*
 * Binds the six text views of the refund-record row to BackRecordViewHolder's fields and clears
 * them on unbind. Each lookup is by id inside the row view passed in, so the row layout must
 * contain all six ids, including the two label views that the payment row does not bind.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class RecognizanceAdapter$BackRecordViewHolder_ViewBinding implements Unbinder {
  private RecognizanceAdapter.BackRecordViewHolder target;

  @UiThread
  public RecognizanceAdapter$BackRecordViewHolder_ViewBinding(RecognizanceAdapter.BackRecordViewHolder target,
      View source) {
    this.target = target;

    // The label views are bound as well because the holder's constructor rewrites their text and
    // colors right after binding.
    target.bankTransactionLabelTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_bankTransactionLabel, "field 'bankTransactionLabelTv'", TextView.class);
    target.bankTransactionTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_bankTransaction, "field 'bankTransactionTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_date, "field 'dateTv'", TextView.class);
    target.balanceLabelTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_balanceLabel, "field 'balanceLabelTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_balance, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_status, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognizanceAdapter.BackRecordViewHolder target = this.target;
    // A second unbind throws; the first clears the target, which is what this checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankTransactionLabelTv = null;
    target.bankTransactionTv = null;
    target.dateTv = null;
    target.balanceLabelTv = null;
    target.balanceTv = null;
    target.statusTv = null;
  }
}
