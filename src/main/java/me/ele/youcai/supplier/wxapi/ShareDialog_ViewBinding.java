/*
 * Wires the share panel's three buttons to ShareDialog's onCancel, shareToWechat and
 * shareToMoment. It keeps each view so that unbind can detach the listeners later. Clicks pass
 * through DebouncingOnClickListener, which drops rapid repeat taps before they reach the dialog.
 */
package me.ele.youcai.supplier.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View cancelView;
  private View wechatView;
  private View momentView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View view) {
    this.target = target;

    View view1;
    // findRequiredView fails, naming the given method in its message, when the id is absent from
    // the panel.
    view1 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tv_share_wechat, "method 'shareToWechat'");
    wechatView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWechat();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tv_share_moment, "method 'shareToMoment'");
    momentView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToMoment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because the first one clears target. Nulling each listener stops the
    // views from holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentView.setOnClickListener(null);
    momentView = null;
  }
}
