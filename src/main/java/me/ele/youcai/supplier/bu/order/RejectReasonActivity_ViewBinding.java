/*
 * Binds RejectReasonActivity's feedback view by id with ButterKnife and sets it back to null on
 * unbind; the one-argument form searches the activity's whole window decor.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.FeedbackView;

public class RejectReasonActivity_ViewBinding implements Unbinder {
  private RejectReasonActivity target;

  @UiThread
  public RejectReasonActivity_ViewBinding(RejectReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectReasonActivity_ViewBinding(RejectReasonActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view there is not a FeedbackView.
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackView'", FeedbackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectReasonActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackView = null;
  }
}
