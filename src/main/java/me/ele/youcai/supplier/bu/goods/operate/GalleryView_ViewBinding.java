/*
 * Finds each gallery child view in a GalleryView and assigns it to the view's fields. Clicks on
 * both the add button and the add panel are routed to onAddClick. The binding keeps both clickable
 * views so unbind can remove their listeners after clearing the fields; a second unbind throws.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.DotsView;

public class GalleryView_ViewBinding implements Unbinder {
  private GalleryView target;

  private View viewAddBtn;

  private View viewAddPic;

  @UiThread
  public GalleryView_ViewBinding(GalleryView target) {
    // A custom view is its own search root, so the target also serves as the source.
    this(target, target);
  }

  @UiThread
  public GalleryView_ViewBinding(final GalleryView target, View source) {
    this.target = target;

    View view;
    target.pictureViewPager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'pictureViewPager'", PictureViewPager.class);
    // The add button is both a field and a click source, so it is found once as a plain View and
    // then cast; castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.gallery_btn_add, "field 'addBtn' and method 'onAddClick'");
    target.addBtn = Utils.castView(view, R.id.gallery_btn_add, "field 'addBtn'", Button.class);
    viewAddBtn = view;
    // Debounced, so a quick double tap does not open two chooser dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.gallery_rl_bottomView, "field 'bottomView'", RelativeLayout.class);
    target.shopWindowIv = Utils.findRequiredViewAsType(source, R.id.gallery_iv_shopWindow, "field 'shopWindowIv'", ImageView.class);
    target.dotsView = Utils.findRequiredViewAsType(source, R.id.gallery_dotsView, "field 'dotsView'", DotsView.class);
    // This follows the same pattern as the add button, so tapping the empty panel or the button
    // has the same effect.
    view = Utils.findRequiredView(source, R.id.gallery_rl_addPic, "field 'addPicRl' and method 'onAddClick'");
    target.addPicRl = Utils.castView(view, R.id.gallery_rl_addPic, "field 'addPicRl'", RelativeLayout.class);
    viewAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.viewPicRl = Utils.findRequiredViewAsType(source, R.id.gallery_rl_viewPic, "field 'viewPicRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the GalleryView reachable for clearing its fields after this.target is
    // nulled.
    GalleryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureViewPager = null;
    target.addBtn = null;
    target.bottomView = null;
    target.shopWindowIv = null;
    target.dotsView = null;
    target.addPicRl = null;
    target.viewPicRl = null;

    // These listeners are detached through the binding's own references, because the target's
    // fields have already been nulled above.
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
  }
}
