/*
 * Order search screen shown inside ContainerActivity. A numeric search bar set as the action view
 * sends the submitted query to OrderManager, and each result replaces the list in a single-page
 * recycler view. An empty submission shows a toast instead of searching. The keyboard opens with
 * the search bar and is hidden on submit and on pause.
 */
package me.ele.youcai.supplier.bu.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.order.adapter.OrderListAdapter;
import me.ele.youcai.supplier.component.ContainerActivity;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.view.SearchInputView;

public class SearchOrderFragment extends BaseFragment implements OrderManager.OrdersCallback, SearchInputView.OnQueryChangeListener {

    public static void start(Context context) {
        ContainerActivity.start(context, SearchOrderFragment.class, null);
    }


    @Inject
    OrderManager orderPresenter;

    @BindView(R.id.recyclerView)
    protected EMRecyclerView recyclerView;

    /**
     * Created from onViewCreated via initSearchBar; onPause uses it, so it must exist by then.
     */
    private SearchInputView searchBar;
    private OrderListAdapter adapter;
    /**
     * Kept so the list can scroll back to the top after new results.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.simple_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Results come only from submitting a search, so pull refresh and load-more are turned
        // off.
        recyclerView.disableRefresh();
        recyclerView.setEnableLoadMore(false);
        adapter = new OrderListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The empty-state text is a tv_empty view inside EMRecyclerView, given search-specific
        // wording here.
        TextView tvEmpty = (TextView) recyclerView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.did_not_find_the_relevant_order);

        initSearchBar();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing alone starts nothing; only a submit searches.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false for an empty query and true once a search has started.
        if (StringUtils.isEmpty(query)) {
            ToastUtils.showShort(R.string.please_enter_a_keyword);
            return false;
        } else {
            // This fragment is the callback, so results arrive in onOrders.
            orderPresenter.loadOrderList(getActivity(), query, this);
            searchBar.hideKeyboard();
            return true;
        }
    }

    private void initSearchBar() {
        searchBar = new SearchInputView(getActivity());
        searchBar.setSubmitButtonEnabled(true);
        searchBar.setOnQueryChangeListener(this);
        searchBar.setHint(R.string.input_order_id);
        searchBar.setInputType(InputType.TYPE_CLASS_NUMBER);
        setActionView(searchBar);
        searchBar.showKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        searchBar.hideKeyboard();
    }

    @Override
    public void onOrders(List<Order> orders) {
        // A null or empty result clears the earlier results rather than leaving them on screen.
        if (CollectionUtils.isEmpty(orders)) {
            adapter.replaceOrders(new ArrayList<Order>());
        } else {
            adapter.replaceOrders(orders);
            // Scrolling to 0 keeps the previous scroll offset from hiding the top of the new
            // results.
            layoutManager.scrollToPosition(0);
        }
    }


}
