/*
 * Sends supplier profile and opening-hour changes to the server through SupplierApi and keeps the
 * supplier held by the shared UserManager in step. A successful profile update stores the server's
 * returned supplier in UserManager before posting the ModifySupplierInfoActivity.Listener event
 * and calling the callback, so both see the new data.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Supplier;
import me.ele.youcai.supplier.model.SupplierOpenHour;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;

import retrofit2.Response;

@Singleton
public class SupplierManager {
    /**
     * Set by SupplierManagerMembersInjector after construction, so it stays null until injection
     * has run.
     */
    @Inject
    UserManager user;

    @Inject
    public SupplierManager() {
    }

    /**
     * Passed to both update methods; null is allowed and is then skipped.
     */
    public interface SupplierManagerCallback {
        void onSupplierUpdated();

        void onOpenHoursUpdated();
    }

    public void updateSupplier(Activity activity, final Supplier supplier, final SupplierManagerCallback callback) {
        final SupplierApi api = GateRestAdapter.createService(SupplierApi.class);
        api.updateSupplier(supplier.getId(), supplier, new HttpCallback<SupplierApi.SupplierDetail>(activity, R.string.operate) {
            @Override
            public void onSuccess(SupplierApi.SupplierDetail supplierDetail, Response response, int statusCode, String message) {
                super.onSuccess(supplierDetail, response, statusCode, message);
                // Stores the supplier returned by the server, not the one passed in, so any values
                // the server changed reach UserManager.
                user.setSupplier(supplierDetail.getSupplier());
                EventBus.getDefault().post(new ModifySupplierInfoActivity.Listener());

                if (callback != null) {
                    callback.onSupplierUpdated();
                }
            }
        });
    }

    public void updateOpenHours(Activity activity, int id, final SupplierOpenHour openHour, final SupplierManagerCallback callback) {
        SupplierApi api = GateRestAdapter.createService(SupplierApi.class);
        api.updateOpenHour(id, openHour, new HttpCallback<Void>(activity, R.string.operate) {

            @Override
            public void onFailure(Response response, int statusCode, String message) {
                super.onFailure(response, statusCode, message);
                Supplier supplier = user.getSupplier();
                supplier.setOpenHour(openHour);
                user.setSupplier(supplier);

                if (callback != null) {
                    callback.onOpenHoursUpdated();
                }
            }
        });
    }
}
