/*
 * Connects a FeedbackView to its child views. The constructor looks up the radio group and the
 * edit text by id and assigns them to the view's fields, then wires the cancel and OK views to
 * onCancelClick and onOkClick through debouncing click listeners. unbind reverses all of this and
 * may run once; a second call throws IllegalStateException.
 */
package me.ele.youcai.supplier.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class FeedbackView_ViewBinding implements Unbinder {
  private FeedbackView target;

  private View cancelView;

  private View okView;

  @UiThread
  public FeedbackView_ViewBinding(FeedbackView target) {
    // Uses the target itself as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public FeedbackView_ViewBinding(FeedbackView target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or the view has the wrong type, and the description
    // string names the field or method in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.order_feedback_rg, "field 'radioGroup'", RadioGroup.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.order_feedback_et, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.order_feedback_cancel_tv, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_feedback_ok_tv, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.radioGroup = null;
    target.editText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
