/*
 * Adds the empty-text and tip views to the base list fragment's bindings. The base binds first,
 * then these two, and unbind clears these two before handing over to the base.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseListFragment_ViewBinding;

public class RecognizanceFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private RecognizanceFragment target;

  @UiThread
  public RecognizanceFragment_ViewBinding(RecognizanceFragment target, View source) {
    super(target, source);
    this.target = target;

    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecognizanceFragment target = this.target;
    // The check comes before super.unbind, so a second unbind throws without touching the base
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTv = null;
    target.tipTv = null;

    super.unbind();
  }
}
