/*
 * Connects SkuAttributeActivity's annotated fields and click handlers to views found under a
 * source view, which by default is the window's decor view. Each required lookup fails if the view
 * is missing or has the wrong type. The three clickable views get debounced listeners that call
 * onDeleteClick, onSaveClick and onSelectStatusClick. Those views are also kept in fields so that
 * unbind can detach their listeners; unbind then nulls every bound field and may run only once.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.NumberLimitEditText;

public class SkuAttributeActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a null target means the bindings were already released.
   */
  private SkuAttributeActivity target;

  /**
   * Holds the delete button so unbind can remove its listener.
   */
  private View view2131296756;

  /**
   * Holds the save button so unbind can remove its listener.
   */
  private View view2131296757;

  /**
   * Holds the status row so unbind can remove its listener.
   */
  private View view2131296344;

  @UiThread
  public SkuAttributeActivity_ViewBinding(SkuAttributeActivity target) {
    // Searches the whole window, so the activity's layout must be set before this runs or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkuAttributeActivity_ViewBinding(final SkuAttributeActivity target, View source) {
    this.target = target;

    View view;
    target.attributeView = Utils.findRequiredViewAsType(source, R.id.attribute_attributeView_save, "field 'attributeView'", AttributeView.class);
    target.stockEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_stock, "field 'stockEt'", EditText.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_price, "field 'priceEt'", NumberLimitEditText.class);
    target.marketPriceEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_marketPrice, "field 'marketPriceEt'", NumberLimitEditText.class);
    target.costPriceEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_costPrice, "field 'costPriceEt'", NumberLimitEditText.class);
    target.shopCodeEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_shopCode, "field 'shopCodeEt'", EditText.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.attribute_tv_status, "field 'statusTv'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.skuAttribute_btn_delete, "field 'deleteBtn' and method 'onDeleteClick'");
    target.deleteBtn = Utils.castView(view, R.id.skuAttribute_btn_delete, "field 'deleteBtn'", Button.class);
    view2131296756 = view;
    // The debouncing listener ignores rapid repeated clicks, so a burst of taps calls
    // onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skuAttribute_btn_save, "field 'saveBtn' and method 'onSaveClick'");
    target.saveBtn = Utils.castView(view, R.id.skuAttribute_btn_save, "field 'saveBtn'", Button.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.attribute_rl_status, "field 'statusRl' and method 'onSelectStatusClick'");
    target.statusRl = Utils.castView(view, R.id.attribute_rl_status, "field 'statusRl'", RelativeLayout.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStatusClick();
      }
    });
    // The divider is bound as a plain View with no type cast.
    target.dividerView = Utils.findRequiredView(source, R.id.attribute_include_divider, "field 'dividerView'");
    target.goodCodeEt = Utils.findRequiredViewAsType(source, R.id.attribute_et_goodCode, "field 'goodCodeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuAttributeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeView = null;
    target.stockEt = null;
    target.priceEt = null;
    target.marketPriceEt = null;
    target.costPriceEt = null;
    target.shopCodeEt = null;
    target.statusTv = null;
    target.deleteBtn = null;
    target.saveBtn = null;
    target.statusRl = null;
    target.dividerView = null;
    target.goodCodeEt = null;

    // Listeners are removed from the kept views so they no longer reference the activity.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
