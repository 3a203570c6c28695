/*
 * Runs a keyword product search for the current supplier as a paged list. A search box is
 * installed as the action view. Submitting a non-empty query stores it as the keyword and loads
 * the first page through the injected GoodsBiz service. Results come back through the GoodsView
 * callbacks: onResult replaces the rows, onLoadMore appends them, and onFinish stops both refresh
 * and load-more indicators. Product events from GoodsFragment edit the visible rows directly, and
 * the keyword stays set so later pages reuse it.
 */
package me.ele.youcai.supplier.bu.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.component.ContainerActivity;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.SearchInputView;

public class GoodsSearchFragment extends BaseListFragment implements GoodsBiz.GoodsView, SearchInputView
        .OnQueryChangeListener {

    @Inject
    GoodsBiz service;

    @Inject
    UserManager user;

    private SearchInputView searchView;
    /**
     * Holds the last submitted query; it is null until the first successful submit and is reused
     * by every later loadPage call.
     */
    private String keyword;

    public static void start(Context context) {
        ContainerActivity.start(context, GoodsSearchFragment.class, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    public String getEmptyText() {
        return ResourceUtils.getString(R.string.no_related_items_please_reenter);
    }

    @Override
    public void onResult(List<Product> list) {
        ((GoodsAdapter) getAdapter()).replaceAll(list);
        // A new result set starts at the top, so the list scrolls back to row 0 instead of keeping
        // the old scroll offset.
        getListView().getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<Product> list) {
        ((GoodsAdapter) getAdapter()).addAll(list);
    }

    @Override
    public GoodsAdapter createAdapter() {
        return new GoodsAdapter(getActivity(), this);
    }

    @Override
    public void initData() {
        super.initData();
        // The list view must be set up before the search view, because the scroll listener added
        // there calls searchView only once scrolling happens.
        initRecyclerView();
        initSearchView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the keyboard when the fragment leaves the foreground keeps it from staying open
        // over the next screen.
        searchView.hideKeyboard();
    }

    @Override
    public void loadPage(int page) {
        // Every page request sends the current supplier id and the stored keyword, with this
        // fragment as the view that receives the results.
        service.searchGoods(getActivity(), user.getSupplierId(), page, keyword, this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query shows a toast and returns false, leaving the previous keyword and results
        // as they were.
        if (StringUtils.isEmpty(query)) {
            ToastUtils.showShort(R.string.please_enter_a_keyword);
            return false;
        }
        keyword = query;
        searchView.hideKeyboard();
        // A new search always restarts from the base list's first page number rather than
        // continuing the old paging.
        loadPage(getFirstPage());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false here means typing alone never starts a search; only a submit does.
        return false;
    }

    @Override
    public void onFinish() {
        getListView().finishRefresh();
        getListView().finishLoadMore();
    }

    private void initSearchView() {
        searchView = new SearchInputView(getActivity());
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryChangeListener(this);
        searchView.setHint(R.string.search_find_products);
        setActionView(searchView);
        // The keyboard opens right away, so the user can type as soon as the screen appears.
        searchView.showKeyboard();
    }

    private void initRecyclerView() {
        getListView().setupView();
        // The listener only reacts to the start of a drag; plain scroll offsets in onScrolled are
        // ignored.
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hide the keyboard as soon as the user starts dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    searchView.hideKeyboard();
                }
            }
        });
    }

    /**
     * An add event (posted after a delete) drops the product's row. Any other event inserts the
     * product into the list or refreshes it.
     */
    public void onEvent(GoodsFragment.ProductEvent event) {
        // remove finds the row by Product equality, and notifyDataSetChanged redraws every row
        // because the removed position is not tracked.
        if (event.isAdd()) {
            getAdapter().getItems().remove(event.getProduct());
            getAdapter().notifyDataSetChanged();
        } else {
            ((GoodsAdapter) getAdapter()).addOrUpdate(event.getProduct());
        }
    }
}
