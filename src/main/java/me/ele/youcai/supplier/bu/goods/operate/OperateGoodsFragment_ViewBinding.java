/*
 * Binds an OperateGoodsFragment's view fields to views found by ID under a given root view, and
 * attaches debounced click handlers to the detail text and the category row. The constructor fills
 * the fields and keeps the two clicked views so that unbind can detach their listeners. unbind
 * then nulls every field it set. Each lookup goes through ButterKnife's Utils, which fails if a
 * required ID is missing or the view has the wrong type.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.CountingEditTextView;

public class OperateGoodsFragment_ViewBinding implements Unbinder {
  private OperateGoodsFragment target;

  /**
   * Held only so unbind can remove the click listener from the detail view.
   */
  private View viewDetail;

  /**
   * The category row has no field on the fragment, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View viewCategory;

  @UiThread
  public OperateGoodsFragment_ViewBinding(final OperateGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.addGoods_tv_category, "field 'categoryTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.addGoods_cet_name, "field 'nameEt'", CountingEditTextView.class);
    target.describeEt = Utils.findRequiredViewAsType(source, R.id.addGoods_et_describe, "field 'describeEt'", CountingEditTextView.class);
    // One lookup serves both the detailTv field and the onDetailEditClick handler, so both are
    // tied to the same view instance.
    view = Utils.findRequiredView(source, R.id.addGoods_tv_detail, "field 'detailTv' and method 'onDetailEditClick'");
    target.detailTv = Utils.castView(view, R.id.addGoods_tv_detail, "field 'detailTv'", TextView.class);
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailEditClick();
      }
    });
    target.galleryView = Utils.findRequiredViewAsType(source, R.id.galleryview_container, "field 'galleryView'", GalleryView.class);
    target.attributeView = Utils.findRequiredViewAsType(source, R.id.addGoods_attributeView, "field 'attributeView'", AttributeView.class);
    target.briefSkuAttributeView = Utils.findRequiredViewAsType(source, R.id.addGoods_briefSkuAttribute, "field 'briefSkuAttributeView'", BriefSkuAttributeView.class);
    // Found only to take the onCategoryClick handler; the row itself is not exposed to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.addGoods_rl_category, "method 'onCategoryClick'");
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateGoodsFragment target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTv = null;
    target.nameEt = null;
    target.describeEt = null;
    target.detailTv = null;
    target.galleryView = null;
    target.attributeView = null;
    target.briefSkuAttributeView = null;

    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
  }
}
