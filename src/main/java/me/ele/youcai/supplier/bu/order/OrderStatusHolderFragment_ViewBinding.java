/*
 * Binds the five views of OrderStatusHolderFragment by id into its fields with ButterKnife's
 * required lookups, and sets them back to null on unbind. The source view must already hold the
 * inflated layout, and unbind can succeed only once.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.DropDownTabLayout;
import me.ele.youcai.supplier.view.LoadFailedView;

public class OrderStatusHolderFragment_ViewBinding implements Unbinder {
  private OrderStatusHolderFragment target;

  @UiThread
  public OrderStatusHolderFragment_ViewBinding(OrderStatusHolderFragment target, View source) {
    this.target = target;

    // A missing id throws here; the AsType variants below also check the view's class.
    target.contentView = Utils.findRequiredView(source, R.id.ll_content_view, "field 'contentView'");
    target.failedView = Utils.findRequiredViewAsType(source, R.id.ll_failed_view, "field 'failedView'", LoadFailedView.class);
    target.dropDownTabLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_tablayout, "field 'dropDownTabLayout'", DropDownTabLayout.class);
    target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_pager_vp, "field 'orderViewpager'", ViewPager.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.order_notification, "field 'notificationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusHolderFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its pager listener checks
    // dropDownTabLayout before using it.
    target.contentView = null;
    target.failedView = null;
    target.dropDownTabLayout = null;
    target.orderViewpager = null;
    target.notificationTextView = null;
  }
}
