/*
 * Binds PcAccessActivity's copy button to onCopyClick and removes that listener in unbind. The
 * one-argument constructor uses the window's decor view as the lookup root.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class PcAccessActivity_ViewBinding implements Unbinder {
  private PcAccessActivity target;

  private View copyButton;

  @UiThread
  public PcAccessActivity_ViewBinding(PcAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcAccessActivity_ViewBinding(final PcAccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no access_btn_copy, naming onCopyClick in the message.
    view = Utils.findRequiredView(source, R.id.access_btn_copy, "method 'onCopyClick'");
    copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PcAccessActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    copyButton.setOnClickListener(null);
    copyButton = null;
  }
}
