/*
 * Binds OrderTypeHolderFragment's pager and status-bar placeholder by id with ButterKnife's
 * required lookups, and sets both back to null on unbind.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class OrderTypeHolderFragment_ViewBinding implements Unbinder {
  private OrderTypeHolderFragment target;

  @UiThread
  public OrderTypeHolderFragment_ViewBinding(OrderTypeHolderFragment target, View source) {
    this.target = target;

    // The pager's class is checked as ViewPager, while the placeholder is bound as a plain View.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.orderType_pager_vp, "field 'viewPager'", ViewPager.class);
    target.placeholderContainer = Utils.findRequiredView(source, R.id.placeholder_ll_container, "field 'placeholderContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeHolderFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.placeholderContainer = null;
  }
}
