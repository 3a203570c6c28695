/*
 * Shows and edits one supplier's account details. readArguments() pulls the Supplier from the
 * "supplier" argument, and onViewCreated() fills the form, showing read-only values as hints and
 * editable ones as text. The gender, payment and delivery-time dialogs write their choices
 * straight into that same Supplier and refresh their label. Pressing sure validates the three
 * editable text fields, copies them into the Supplier and hands it to the listener set by the
 * host. The order-hours and zone rows open their own activities only when the supplier has open
 * hours.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.model.Supplier;
import me.ele.youcai.supplier.model.SupplierSettingsConfig;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;

public class SupplierInfoFragment extends BaseFragment {

    /**
     * Read in readArguments() and changed in place by every dialog and by onSureClick(); the
     * listener receives this same instance.
     */
    private Supplier supplier;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SELECTABLE = 1;
    @BindView(R.id.supplier_name_et)
    protected EditText supplierNameEt;
    @BindView(R.id.supplier_contact_status_et)
    protected EditText statusEt;
    @BindView(R.id.supplier_contact_name_et)
    protected EditText supplierContactNameEt;
    @BindView(R.id.supplier_gender_tv)
    protected TextView supplierContactGenderTv;
    @BindView(R.id.supplier_account_phone_et)
    protected EditText supplierAccountPhoneEt;
    @BindView(R.id.supplier_service_phone_et)
    protected EditText supplierServicePhoneEt;
    @BindView(R.id.supplier_address_et)
    protected EditText supplierAddressEt;
    @BindView(R.id.supplier_delivery_price_et)
    protected EditText supplierDeliveryPriceEt;
    @BindView(R.id.supplier_paymethod_ll)
    protected LinearLayout supplierPaymethodLl;
    @BindView(R.id.supplier_paymethod_tv)
    protected TextView supplierPaymethodTv;
    @BindView(R.id.supplier_delivery_time_ll)
    protected LinearLayout supplierDeliveryTimeLl;
    @BindView(R.id.supplier_delivery_time_tv)
    protected TextView supplierDeliveryTimeTv;
    @BindView(R.id.supplier_receive_order_time_ll)
    protected LinearLayout supplierReceiveOrderTimeLl;
    @BindView(R.id.sure)
    protected TextView sure;
    /**
     * Null until the host calls setListener, and onSureClick skips the callback while it is null.
     */
    private OnSupplierUpdatedListener listener;
    private SparseIntArray valueMap = new SparseIntArray();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supplier_info;
    }

    @Override
    public void readArguments() {
        supplier = (Supplier) getArguments().getSerializable("supplier");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSupplierToViews();
    }

    public void bindSupplierToViews() {
        // Name, status, account phone and address appear only as hints, so their text stays empty
        // and onSureClick never reads them.
        supplierNameEt.setHint(supplier.getName());
        statusEt.setHint(supplier.getStatusText(getContext()));
        supplierContactNameEt.setText(supplier.getOwnerName());
        fillGender();
        supplierAccountPhoneEt.setHint(supplier.getRegisterMobile());
        supplierServicePhoneEt.setText(supplier.getMobile());
        supplierAddressEt.setHint(supplier.getAddress());
        // The int limit becomes plain text, for example 20 shows as "20", so it can go back
        // through Integer.valueOf in onSureClick.
        supplierDeliveryPriceEt.setText(String.valueOf(supplier.getDeliveryPriceLimit()));
        fillPaymethod();
        fillDeliveryTime();
    }

    public void fillGender() {
        supplierContactGenderTv.setText(supplier.getOwnerGenderText());
    }

    public void fillPaymethod() {
        supplierPaymethodTv.setText(supplier.getSettingsSummary());
    }

    public void fillDeliveryTime() {
        supplierDeliveryTimeTv.setText(supplier.getDeliveryTimeText());
    }

    public void setListener(OnSupplierUpdatedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.sure)
    public void onSureClick() {
        if (validateInput()) {
            // Fields are copied only after validation passes, so Integer.valueOf receives text
            // that parseInt has already accepted.
            supplier.setOwnerName(supplierContactNameEt.getText().toString());
            supplier.setMobile(supplierServicePhoneEt.getText().toString());
            supplier.setDeliveryPriceLimit(Integer.valueOf(supplierDeliveryPriceEt.getText().toString()));
            if (listener != null) {
                listener.onSupplierUpdated(supplier);
            }
        }
    }

    /**
     * Returns true only when checkNotEmpty accepts all three editable fields and the price is not
     * negative. For example, "-5" shows the range toast, moves focus to the price field and
     * returns false, while "0" passes.
     */
    public boolean validateInput() {
        if (AppUtils.checkNotEmpty(supplierContactNameEt, supplierServicePhoneEt, supplierDeliveryPriceEt)) {
            if (Integer.parseInt(supplierDeliveryPriceEt.getText().toString()) < 0) {
                ToastUtils.showShort(R.string.starting_price_to_be_between_0_to_9999_please_reset);
                supplierDeliveryPriceEt.requestFocus();
                return false;
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.supplier_contact_gender_ll)
    public void onContactGenderClick() {
        new MaterialDialogBuilder(activity)
                .setTitle(ResourceUtils.getString(R.string.select_gender))
                .setItemsRes(R.array.gender)
                .setSingleChoiceItems(supplier.getOwnerGender(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        supplier.setOwnerGender(which);
                        fillGender();
                        return false;
                    }
                })
                .build().show();
    }

    @OnClick(R.id.supplier_paymethod_ll)
    public void onPaymethodClick() {
        List<SupplierSettingsConfig> configList = (ArrayList<SupplierSettingsConfig>) supplier.getSettingConfigs();
        final List<SupplierSettingsConfig> selected = new ArrayList<>();

        // Forced types are written to the Supplier even when no dialog ends up being shown.
        for (SupplierSettingsConfig config : configList) {
            // 1: user selectable, 0: always enabled, 2: always disabled
            if (config.getValue() == 1) {
                selected.add(config);
            } else if (config.getValue() == 0) {
                supplier.enablePaymentType(config.getSettingType());
            } else if (config.getValue() == 2) {
                supplier.disablePaymentType(config.getSettingType());
            }
        }

        final int count = selected.size();
        // With no selectable config, the method returns after those forced changes, so no dialog
        // appears and the summary label is not refreshed.
        if (count < 1) {
            return;
        }

        final CharSequence[] items = new CharSequence[count];
        final List<Integer> defaultSelected = new ArrayList<>();
        // items and the preselection share index i with selected. For example, selected = [A, B]
        // with only B enabled gives two labels and initSelected [1].
        for (int i = 0; i < count; i++) {
            items[i] = selected.get(i).getLabel();
            if (supplier.hasPaymentType(selected.get(i).getSettingType())) {
                defaultSelected.add(i);
            }
        }

        Integer[] initSelected = defaultSelected.toArray(new Integer[defaultSelected.size()]);

        new MaterialDialogBuilder(activity)
                .setTitle(ResourceUtils.getString(R.string.select_paymethod))
                .setItems(items)
                .setMultiChoiceItems(initSelected, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Rebuilds a 0/1 flag for each dialog row from the checked indices. With
                        // count 3 and which = [0, 2], itemsArr becomes [1, 0, 1].
                        int[] itemsArr = new int[count];
                        for (int i = 0; i < count; i++) {
                            itemsArr[i] = 0;
                            for (int j = 0; j < which.length; j++) {
                                if (which[j] == i) {
                                    itemsArr[i] = 1;
                                    break;
                                }
                            }
                        }

                        // Every selectable type is set explicitly, so an unchecked row disables
                        // its payment type even if it was enabled before.
                        for (int i = 0; i < itemsArr.length; i++) {
                            if (itemsArr[i] == 1) {
                                supplier.enablePaymentType(selected.get(i).getSettingType());
                            } else {
                                supplier.disablePaymentType(selected.get(i).getSettingType());
                            }
                        }
                        // Only selectable types change here, and forced ones keep the state
                        // applied before the dialog opened.
                        fillPaymethod();
                        return false;
                    }
                })
                .setPositiveTextRes(R.string.sure).build().show();
    }

    @OnClick(R.id.supplier_delivery_time_ll)
    public void onDeliveryTimeClick() {
        new MaterialDialogBuilder(activity)
                .setTitle(ResourceUtils.getString(R.string.select_delivery))
                .setItemsRes(R.array.delivery_type)
                .setSingleChoiceItems(supplier.getDeliveryTimeType() - 1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        supplier.setDeliveryTimeType(which + 1);
                        fillDeliveryTime();
                        return false;
                    }
                })
                .build().show();
    }

    @OnClick(R.id.supplier_receive_order_time_ll)
    public void onReceiveOrderTimeClick() {
        // The order-hours screen receives the whole Supplier, but a tap does nothing when the
        // supplier has no open hours.
        if (supplier.getOpenHour() != null) {
            ReceiveOrderActivity.start(getActivity(), supplier);
        }
    }

    @OnClick(R.id.supplier_zone_ll)
    public void onZoneClick() {
        // The zone screen needs only the id, yet the tap is likewise ignored when the open hours
        // are null.
        if (supplier.getOpenHour() != null) {
            ZoneInfoActivity.start(getActivity(), supplier.getId());
        }
    }

    /**
     * Receives the edited Supplier from onSureClick, and the host decides how to save it.
     */
    public interface OnSupplierUpdatedListener {
        void onSupplierUpdated(Supplier supplier);
    }
}
