/*
 * Wires SupplierInfoFragment's layout to its fields and click handlers. The constructor looks up
 * each view by id in the source view and stores it on the fragment. For clickable rows it also
 * attaches a DebouncingOnClickListener that forwards to the matching click method. It keeps its
 * own references to the six clickable views so that unbind() can detach their listeners after
 * clearing the fragment's fields.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class SupplierInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() and is null afterwards, which is how a second unbind is
   * detected.
   */
  private SupplierInfoFragment target;

  /**
   * These six view fields exist only so unbind() can remove the listeners, and the gender and zone
   * rows have no fragment field of their own.
   */
  private View paymethodView;

  private View deliveryTimeView;

  private View receiveOrderTimeView;

  private View sureView;

  private View contactGenderView;

  private View zoneView;

  @UiThread
  public SupplierInfoFragment_ViewBinding(final SupplierInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before its reference is saved in the matching field.
    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.supplierNameEt = Utils.findRequiredViewAsType(source, R.id.supplier_name_et, "field 'supplierNameEt'", EditText.class);
    target.statusEt = Utils.findRequiredViewAsType(source, R.id.supplier_contact_status_et, "field 'statusEt'", EditText.class);
    target.supplierContactNameEt = Utils.findRequiredViewAsType(source, R.id.supplier_contact_name_et, "field 'supplierContactNameEt'", EditText.class);
    target.supplierContactGenderTv = Utils.findRequiredViewAsType(source, R.id.supplier_gender_tv, "field 'supplierContactGenderTv'", TextView.class);
    target.supplierAccountPhoneEt = Utils.findRequiredViewAsType(source, R.id.supplier_account_phone_et, "field 'supplierAccountPhoneEt'", EditText.class);
    target.supplierServicePhoneEt = Utils.findRequiredViewAsType(source, R.id.supplier_service_phone_et, "field 'supplierServicePhoneEt'", EditText.class);
    target.supplierAddressEt = Utils.findRequiredViewAsType(source, R.id.supplier_address_et, "field 'supplierAddressEt'", EditText.class);
    target.supplierDeliveryPriceEt = Utils.findRequiredViewAsType(source, R.id.supplier_delivery_price_et, "field 'supplierDeliveryPriceEt'", EditText.class);
    // Clickable views are fetched untyped first so the same View can both receive a listener and
    // be cast to the fragment field's type.
    view = Utils.findRequiredView(source, R.id.supplier_paymethod_ll, "field 'supplierPaymethodLl' and method 'onPaymethodClick'");
    target.supplierPaymethodLl = Utils.castView(view, R.id.supplier_paymethod_ll, "field 'supplierPaymethodLl'", LinearLayout.class);
    paymethodView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymethodClick();
      }
    });
    target.supplierPaymethodTv = Utils.findRequiredViewAsType(source, R.id.supplier_paymethod_tv, "field 'supplierPaymethodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.supplier_delivery_time_ll, "field 'supplierDeliveryTimeLl' and method 'onDeliveryTimeClick'");
    target.supplierDeliveryTimeLl = Utils.castView(view, R.id.supplier_delivery_time_ll, "field 'supplierDeliveryTimeLl'", LinearLayout.class);
    deliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliveryTimeClick();
      }
    });
    target.supplierDeliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.supplier_delivery_time_tv, "field 'supplierDeliveryTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.supplier_receive_order_time_ll, "field 'supplierReceiveOrderTimeLl' and method 'onReceiveOrderTimeClick'");
    target.supplierReceiveOrderTimeLl = Utils.castView(view, R.id.supplier_receive_order_time_ll, "field 'supplierReceiveOrderTimeLl'", LinearLayout.class);
    receiveOrderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveOrderTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onSureClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // Taps on sure run onSureClick, which validates and then calls the fragment's listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    // The gender row only gets a click handler, and no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.supplier_contact_gender_ll, "method 'onContactGenderClick'");
    contactGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactGenderClick();
      }
    });
    // The zone row likewise only gets a handler that calls onZoneClick.
    view = Utils.findRequiredView(source, R.id.supplier_zone_ll, "method 'onZoneClick'");
    zoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the rest of the method can still
    // clear the fragment's views.
    SupplierInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that the constructor set are cleared, which leaves the fragment holding no views
    // from the old layout.
    target.supplierNameEt = null;
    target.statusEt = null;
    target.supplierContactNameEt = null;
    target.supplierContactGenderTv = null;
    target.supplierAccountPhoneEt = null;
    target.supplierServicePhoneEt = null;
    target.supplierAddressEt = null;
    target.supplierDeliveryPriceEt = null;
    target.supplierPaymethodLl = null;
    target.supplierPaymethodTv = null;
    target.supplierDeliveryTimeLl = null;
    target.supplierDeliveryTimeTv = null;
    target.supplierReceiveOrderTimeLl = null;
    target.sure = null;

    // Removing the listeners stops the kept views from calling back into the fragment after
    // unbinding.
    paymethodView.setOnClickListener(null);
    paymethodView = null;
    deliveryTimeView.setOnClickListener(null);
    deliveryTimeView = null;
    receiveOrderTimeView.setOnClickListener(null);
    receiveOrderTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    contactGenderView.setOnClickListener(null);
    contactGenderView = null;
    zoneView.setOnClickListener(null);
    zoneView = null;
  }
}
