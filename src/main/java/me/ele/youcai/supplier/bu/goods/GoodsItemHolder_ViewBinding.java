/*
 * Looks up each row view that GoodsItemHolder needs by id, assigns it to the holder's field, and
 * clears the fields again on unbind. findRequiredViewAsType also checks the view's class, so a
 * layout that lacks an id or holds the wrong widget type fails when the holder is built rather
 * than at first use.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class GoodsItemHolder_ViewBinding implements Unbinder {
  private GoodsItemHolder target;

  @UiThread
  public GoodsItemHolder_ViewBinding(GoodsItemHolder target, View source) {
    this.target = target;

    target.statusTv = Utils.findRequiredViewAsType(source, R.id.goods_tv_status, "field 'statusTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.goods_iv_icon, "field 'iconIv'", ImageView.class);
    target.isShowWindowProductIv = Utils.findRequiredViewAsType(source, R.id.goods_iv_isShowWindowProduct, "field 'isShowWindowProductIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.goods_tv_name, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.goods_tv_description, "field 'descriptionTv'", TextView.class);
    target.productIdTv = Utils.findRequiredViewAsType(source, R.id.goods_id_tv, "field 'productIdTv'", TextView.class);
    // Must be a SkuListView, the layout that renders the product's SKU rows.
    target.skuListLv = Utils.findRequiredViewAsType(source, R.id.goods_lv_skuList, "field 'skuListLv'", SkuListView.class);
    // These two views are used only for visibility and clicks, so they are fetched without a type
    // check.
    target.goodsPicView = Utils.findRequiredView(source, R.id.goods_fl_pic, "field 'goodsPicView'");
    target.maskView = Utils.findRequiredView(source, R.id.goods_view_mask, "field 'maskView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.iconIv = null;
    target.isShowWindowProductIv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.productIdTv = null;
    target.skuListLv = null;
    target.goodsPicView = null;
    target.maskView = null;
  }
}
