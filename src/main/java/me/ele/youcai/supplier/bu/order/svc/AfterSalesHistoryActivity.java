/*
 * Lists the operation history of an after-sales document. start puts an ArrayList of AfterSalesOpt
 * into the "_opts" extra. initListeners reads it back and fills the AfterSalesOptAdapter created
 * in initData, so the adapter must exist before the extra is read.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;

public class AfterSalesHistoryActivity extends BaseLoadingActivity {

    private static final String EXTRA_OPTS = "_opts";

    @BindView(R.id.recycle_view)
    protected EMRecyclerView recyclerView;

    private AfterSalesOptAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.recycle_view;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.after_sales_history));

        adapter = new AfterSalesOptAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the top gets padding (15dp); the other sides are zero.
        recyclerView.setPadding(0, ViewUtils.dp2px(this, 15.0F), 0, 0);
    }

    @Override
    public void initListeners() {
        Serializable opts = getIntent().getSerializableExtra(EXTRA_OPTS);
        // The instanceof check guards the unchecked cast below; a missing extra is null and leaves
        // the list empty.
        if (opts instanceof ArrayList) {
            adapter.replaceAll((List<AfterSalesOpt>) opts);
        }
    }

    public static void start(Activity activity, ArrayList<AfterSalesOpt> opts) {
        // A null activity or null list launches nothing; an empty list still opens the screen.
        if (activity != null && opts != null) {
            Intent intent = new Intent(activity, AfterSalesHistoryActivity.class);
            intent.putExtra(EXTRA_OPTS, opts);
            activity.startActivity(intent);
        }
    }
}
