/*
 * Connects FeedbackActivity to its layout. The constructor looks up the input field and commit
 * view and routes commit clicks to onClick, and unbind undoes both so the activity keeps no view
 * references.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View commitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.feedbackInputEt = Utils.findRequiredViewAsType(source, R.id.feedback_input_et, "field 'feedbackInputEt'", EditText.class);
    // Kept in a field so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.feedback_commit_tv, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackInputEt = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
