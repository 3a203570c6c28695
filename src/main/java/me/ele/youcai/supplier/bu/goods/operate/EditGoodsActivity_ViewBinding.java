/*
 * Wires the save and save-and-store buttons of an EditGoodsActivity layout to the activity's
 * onSaveClick and onSaveAndStoreClick handlers. It keeps both button views so unbind can detach
 * their listeners. The one-argument constructor searches the window's decor view, and unbind may
 * run only once.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class EditGoodsActivity_ViewBinding implements Unbinder {
  private EditGoodsActivity target;

  private View viewSave;

  private View viewSaveAndStore;

  @UiThread
  public EditGoodsActivity_ViewBinding(EditGoodsActivity target) {
    // The window decor view is the search root, so the activity's content view must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGoodsActivity_ViewBinding(final EditGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string only names what
    // needed the view in that error message.
    view = Utils.findRequiredView(source, R.id.editGoods_btn_save, "method 'onSaveClick'");
    viewSave = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // trigger two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editGoods_btn_saveAndStore, "method 'onSaveAndStoreClick'");
    viewSaveAndStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndStoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here rather than touching listener fields that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSaveAndStore.setOnClickListener(null);
    viewSaveAndStore = null;
  }
}
