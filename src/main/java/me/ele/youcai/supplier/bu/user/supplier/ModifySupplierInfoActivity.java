/*
 * Hosts the supplier account-info editor. start() puts a Supplier into the intent under
 * "supplier", and initData() passes those extras to a SupplierInfoFragment placed in
 * R.id.container. The fragment's confirm callback comes back through updateSupplier() to the
 * injected SupplierManager. When the manager reports success through onSupplierUpdated(), a toast
 * is shown and the activity finishes. Open-hour updates are ignored here.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import javax.inject.Inject;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Supplier;

public class ModifySupplierInfoActivity extends BaseLoadingActivity implements SupplierManager.SupplierManagerCallback {

    @Inject
    UserManager userBiz;
    @Inject
    SupplierManager presenter;
    private SupplierInfoFragment infoFragment;

    /**
     * A null context does nothing, so callers get no exception and no screen.
     */
    public static void start(Activity context, Supplier supplier) {
        if (context != null) {
            Intent intent = new Intent(context, ModifySupplierInfoActivity.class);
            intent.putExtra("supplier", supplier);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void initData() {
        setTitle(R.string.account_info);
        // Resize mode keeps the form fields visible above the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        infoFragment = SupplierInfoFragment.newFragment(SupplierInfoFragment.class, null, 0, new Bundle());
        // The intent's extras, which hold the "supplier" entry, become the fragment's arguments,
        // and the fragment's readArguments reads them.
        infoFragment.setArguments(getIntent().getExtras());
        infoFragment.setListener(new SupplierInfoFragment.OnSupplierUpdatedListener() {
            @Override
            public void onSupplierUpdated(Supplier supplier) {
                updateSupplier(supplier);
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.container, infoFragment).commit();
    }

    public void updateSupplier(Supplier newSupplier) {
        // This activity is passed as the callback, so success arrives in onSupplierUpdated()
        // below.
        presenter.updateSupplier(getHostActivity(), newSupplier, this);
    }

    @Override
    public void onSupplierUpdated() {
        ToastUtils.showShort(R.string.modify_success);
        getHostActivity().finish();
    }

    @Override
    public void onOpenHoursUpdated() {

    }

    public static class Listener {
    }

}
