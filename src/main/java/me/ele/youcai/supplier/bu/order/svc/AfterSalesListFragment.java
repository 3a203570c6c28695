/*
 * Shows one filtered, paged list of after-sales documents, loading each page through OrderManager
 * and getting the results back on this fragment as callback. The filter type comes from the
 * fragment argument and goes into every page request. The first page replaces the list and later
 * pages are appended, and onFinish stops both the refresh and the load-more indicators, whichever
 * was running. A refresh event starts loading again through the list's auto refresh.
 */
package me.ele.youcai.supplier.bu.order.svc;

import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AdapterListFragment;
import me.ele.youcai.supplier.bu.order.OrderManager;
import me.ele.youcai.supplier.utils.ResourceUtils;

public class AfterSalesListFragment extends AdapterListFragment<AfterSalesItem, AfterSalesItemAdapter>
        implements OrderManager.AfterSalesCallback {

    /**
     * Shared OrderManager instance, set in initViews; loadPage needs initViews to have run first.
     */
    private OrderManager orderFilter;

    private int filterType = 0;

    // only the list of type 0 shows actions and opens the detail on click
    @Override
    public AfterSalesItemAdapter createAdapter() {
        return new AfterSalesItemAdapter(getContext(), filterType == 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        orderFilter = OrderManager.getInstance();
        // createAdapter also reads filterType, so the adapter sees the argument only if it is
        // created after this assignment.
        filterType = argInt;
    }

    @Override
    public void loadPage(int pageNum) {
        // This fragment is passed both as first argument and as the AfterSalesCallback that
        // receives onItems and onFinish.
        orderFilter.loadAfterSalesItems(this, filterType, getPageSize(), pageNum, this);
    }

    @Override
    public String getEmptyText() {
        return ResourceUtils.getString(R.string.empty_after_sales_list);
    }

    /**
     * Does nothing while the list view does not exist yet.
     */
    public void refresh() {
        if (getListView() != null) {
            getListView().autoRefresh();
        }
    }

    /**
     * Any AfterSalesRefreshEvent triggers a refresh; its refresh flag is not checked here.
     */
    public void onEvent(AfterSalesRefreshEvent event) {
        refresh();
    }

    @Override
    public void onItems(List<AfterSalesItem> items) {
        if (getCurrentPage() == getFirstPage()) {
            replaceItems(items);
        } else {
            appendItems(items);
        }
        // Jumps to the top after the first page only, so appended pages keep the position.
        if (getCurrentPage() == getFirstPage()) {
            getListView().getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Called after each page request; both indicators are stopped because the same request path
     * serves pull-to-refresh and load-more.
     */
    @Override
    public void onFinish() {
        getListView().finishRefresh();
        getListView().finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

}
