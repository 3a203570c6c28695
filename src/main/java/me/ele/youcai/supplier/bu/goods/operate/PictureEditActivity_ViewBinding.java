/*
 * Binds PictureEditActivity's pager, thumbnail view and delete icon to views found by ID, and
 * attaches debounced click handlers for delete and save. The one-argument constructor uses the
 * activity's decor view as the root for these lookups. unbind nulls the bound fields and detaches
 * both listeners, and it throws if called a second time.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class PictureEditActivity_ViewBinding implements Unbinder {
  private PictureEditActivity target;

  private View viewDelete;

  private View viewSave;

  @UiThread
  public PictureEditActivity_ViewBinding(PictureEditActivity target) {
    // The decor view contains the whole window content, so IDs anywhere in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureEditActivity_ViewBinding(final PictureEditActivity target, View source) {
    this.target = target;

    View view;
    target.imgViewPager = Utils.findRequiredViewAsType(source, R.id.pictureEdit_viewpager_img, "field 'imgViewPager'", PictureViewPager.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.pictureEdit_dragGridView_thumbnail, "field 'thumbnailView'", ThumbnailView.class);
    // The delete icon is looked up once and serves both as the deleteIv field and as the
    // onDeleteClick target.
    view = Utils.findRequiredView(source, R.id.pictureEdit_iv_delete, "field 'deleteIv' and method 'onDeleteClick'");
    target.deleteIv = Utils.castView(view, R.id.pictureEdit_iv_delete, "field 'deleteIv'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // The save button has no field on the activity; only viewSave keeps it, so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.pictureEdit_btn_save, "method 'onSaveClick'");
    viewSave = view;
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
    PictureEditActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewPager = null;
    target.thumbnailView = null;
    target.deleteIv = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
