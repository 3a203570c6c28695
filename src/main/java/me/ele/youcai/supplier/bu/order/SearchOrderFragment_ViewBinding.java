/*
 * Binds SearchOrderFragment's EMRecyclerView by id with ButterKnife's typed required lookup, and
 * sets it back to null on unbind, which can succeed only once.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;

public class SearchOrderFragment_ViewBinding implements Unbinder {
  private SearchOrderFragment target;

  @UiThread
  public SearchOrderFragment_ViewBinding(SearchOrderFragment target, View source) {
    this.target = target;

    // The layout's recyclerView id must hold an EMRecyclerView, or binding throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EMRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
