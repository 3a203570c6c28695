/*
 * Binds CategoryFragment's list view and save button to the fragment and routes save clicks to
 * onSaveClick. unbind clears both references and the listener and can succeed only once.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View saveButton;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the list view with this id.
    target.dataLv = Utils.findRequiredViewAsType(source, R.id.category_lv_data, "field 'dataLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.category_btn_save, "method 'onSaveClick'");
    saveButton = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly, so a double tap saves
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataLv = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
