/*
 * Binds GoodsFragment's two placeholder views by id on top of the base list bindings. unbind
 * clears them, refusing a second call, before the base unbind runs.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseListFragment_ViewBinding;

public class GoodsFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredView fails at once when the layout lacks the id, naming the field in its
    // message.
    target.placeholderContainer = Utils.findRequiredView(source, R.id.placeholder_ll_container, "field 'placeholderContainer'");
    target.placeholderInclude = Utils.findRequiredView(source, R.id.mustBuy_include_placeholder, "field 'placeholderInclude'");
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderContainer = null;
    target.placeholderInclude = null;

    super.unbind();
  }
}
