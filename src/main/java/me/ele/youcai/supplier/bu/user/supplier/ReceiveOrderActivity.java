/*
 * Edits a supplier's order-receiving hours. readIntent() takes the Supplier from the "supplier"
 * extra, and initData() adds a SupplierOpenHourView, seeded with that supplier's open hours, to
 * the container. The view's onConfirm() sends the chosen hours and the supplier id through the
 * injected SupplierManager. A successful onOpenHoursUpdated() shows a toast and finishes the
 * activity, while supplier-info updates are ignored.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import javax.inject.Inject;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.Supplier;
import me.ele.youcai.supplier.model.SupplierOpenHour;

public class ReceiveOrderActivity extends BaseLoadingActivity implements SupplierOpenHourView.OpenHourListener, SupplierManager.SupplierManagerCallback {

    private Supplier supplier;
    @Inject
    SupplierManager presenter;

    /**
     * The Supplier travels as a Serializable extra, which matches getSerializableExtra in
     * readIntent().
     */
    public static void start(Activity context, Supplier supplier) {
        Intent intent = new Intent(context, ReceiveOrderActivity.class);
        intent.putExtra("supplier", supplier);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void readIntent() {
        supplier = (Supplier) getIntent().getSerializableExtra("supplier");
    }

    @Override
    public void initData() {
        setTitle(R.string.receive_order_time);

        ViewGroup container = (ViewGroup) findViewById(R.id.container);

        SupplierOpenHourView supplierOpenHourView = new SupplierOpenHourView(this);
        // Seeds the view with the current hours, and the view reports the edited value back
        // through onConfirm().
        supplierOpenHourView.setHours(supplier.getOpenHour());
        supplierOpenHourView.setListener(this);

        container.addView(supplierOpenHourView);
    }

    @Override
    public void onConfirm(SupplierOpenHour hour) {
        // Only the supplier id and the new hours are sent, not the whole Supplier, and this
        // activity is the callback.
        presenter.updateOpenHours(getHostActivity(), supplier.getId(), hour, this);
    }

    @Override
    public void onSupplierUpdated() {

    }

    @Override
    public void onOpenHoursUpdated() {
        ToastUtils.showShort(R.string.modify_success);
        getHostActivity().finish();
    }
}
