/*
 * Binds the activity's tab bar and pager by id from its window and clears both on unbind.
 * setupViewPager uses both fields, so binding has to be done before initData runs.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class RecognizanceListActivity_ViewBinding implements Unbinder {
  private RecognizanceListActivity target;

  @UiThread
  public RecognizanceListActivity_ViewBinding(RecognizanceListActivity target) {
    // The decor view is the search root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecognizanceListActivity_ViewBinding(RecognizanceListActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.recognizance_tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.recognizance_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognizanceListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
  }
}
