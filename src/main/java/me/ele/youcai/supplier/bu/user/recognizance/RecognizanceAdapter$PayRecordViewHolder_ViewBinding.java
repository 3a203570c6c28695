/*
 * Binds PayRecordViewHolder's views inside one row: four text views, the reason text, and the
 * LinearLayout that wraps the reason so the whole block can be hidden. The lookup fails if the row
 * layout lacks any of these ids, and unbind sets every field back to null.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class RecognizanceAdapter$PayRecordViewHolder_ViewBinding implements Unbinder {
  private RecognizanceAdapter.PayRecordViewHolder target;

  @UiThread
  public RecognizanceAdapter$PayRecordViewHolder_ViewBinding(RecognizanceAdapter.PayRecordViewHolder target,
      View source) {
    this.target = target;

    target.bankTransactionTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_bankTransaction, "field 'bankTransactionTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_date, "field 'dateTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_balance, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_status, "field 'statusTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.recognizance_tv_reason, "field 'reasonTv'", TextView.class);
    // Bound as a LinearLayout, so the view with this id has to be one, or the typed lookup fails.
    target.reasonLl = Utils.findRequiredViewAsType(source, R.id.recognizance_ll_reason, "field 'reasonLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognizanceAdapter.PayRecordViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankTransactionTv = null;
    target.dateTv = null;
    target.balanceTv = null;
    target.statusTv = null;
    target.reasonTv = null;
    target.reasonLl = null;
  }
}
