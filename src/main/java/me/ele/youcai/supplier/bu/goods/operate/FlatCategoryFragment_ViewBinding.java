/*
 * Finds the list and save button in a FlatCategoryFragment's view, assigns them to the fragment's
 * fields, and nulls those fields on unbind. Both views are required, so a layout missing either id
 * fails at bind time.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class FlatCategoryFragment_ViewBinding implements Unbinder {
  private FlatCategoryFragment target;

  @UiThread
  public FlatCategoryFragment_ViewBinding(FlatCategoryFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.category_btn_save, "field 'saveBtn'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.category_lv_data, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its view fields can still be
    // cleared after the binding is marked unbound.
    FlatCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.listView = null;
  }
}
