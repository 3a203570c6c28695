/*
 * Lists the delivery zones for one supplier. readIntent() takes the id from the "supplier_id"
 * extra, and initData() adds a ListView backed by an empty ArrayAdapter of strings to the bound
 * container. initListeners() then starts the request. On success the zone names are appended to
 * the adapter, which refreshes the list.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.Zone;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;

import retrofit2.Response;

public class ZoneInfoActivity extends BaseLoadingActivity {
    private int supplierId;
    @BindView(R.id.container)
    protected ViewGroup container;
    /**
     * Starts empty and is filled only by the success callback in fetchZones.
     */
    private ArrayAdapter<String> adapter;

    public static void start(Activity context, int supplierId) {
        Intent intent = new Intent(context, ZoneInfoActivity.class);
        intent.putExtra("supplier_id", supplierId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void readIntent() {
        // If the extra is missing, the id defaults to 0 and that value is passed as-is to
        // getZones.
        supplierId = getIntent().getIntExtra("supplier_id", 0);
    }

    @Override
    public void initData() {
        setTitle(R.string.delivery_zone);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);

        container.addView(listView);
    }

    @Override
    public void initListeners() {
        fetchZones(supplierId);
    }

    public void fetchZones(int id) {
        GateRestAdapter.createService(SupplierApi.class).getZones(id, new HttpCallback<List<Zone>>(this, R.string.loading) {
            @Override
            public void onSuccess(List<Zone> results, Response response, int code, String message) {
                // The super call runs first, so the base callback's success handling happens
                // before the list is filled.
                super.onSuccess(results, response, code, message);
                List<String> zones = new ArrayList<>();
                // Maps each Zone to its name in result order, so two zones give two rows.
                for (Zone ele : results) {
                    zones.add(ele.getZoneName());
                }
                // ArrayAdapter.addAll appends the names and notifies the ListView, and rows from
                // earlier fetches stay in place.
                adapter.addAll(zones);
            }
        });
    }
}
