/*
 * Binds ZoneInfoActivity's container field to the R.id.container view and clears it again in
 * unbind(). The one-argument constructor searches the activity's window decor view.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class ZoneInfoActivity_ViewBinding implements Unbinder {
  private ZoneInfoActivity target;

  @UiThread
  public ZoneInfoActivity_ViewBinding(ZoneInfoActivity target) {
    // Searches the whole window's view tree, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoneInfoActivity_ViewBinding(ZoneInfoActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneInfoActivity target = this.target;
    // target is nulled first, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the container view.
    target.container = null;
  }
}
