/*
 * A self-contained product list: it inflates a recycler view with load-more enabled, a goods
 * adapter and an empty message, and serves as the GoodsView that receives paged results. onResult
 * replaces the adapter's items, onLoadMore appends to them, and onFinish shows the content and
 * ends the load-more state. The owning fragment is handed over later through setFragment.
 */
package me.ele.youcai.supplier.bu.goods;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.Product;

public class GoodsListView extends FrameLayout implements GoodsBiz.GoodsView{

    private Fragment fragment;
    private EMRecyclerView recyclerView;
    private GoodsAdapter adapter;
    private TextView emptyTv;

    public GoodsListView(Context context) {
        super(context);
        init(context);
    }

    public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // Every constructor runs init, which builds the adapter, so the adapter is normally
        // present here and receives the fragment.
        if (this.adapter != null) {
            this.adapter.setFragment(fragment);
        }
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }

    public EMRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshing(boolean refreshing) {
        // Drives the pull-to-refresh indicator directly.
        recyclerView.getPullRefreshLayout().setRefreshing(refreshing);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_recyclerview, this);

        recyclerView = (EMRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setEnableLoadMore(true);

        // fragment is still null during construction; the adapter gets it only through
        // setFragment.
        adapter = new GoodsAdapter(context, fragment);
        recyclerView.setAdapter(adapter);
        emptyTv = (TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty);
        emptyTv.setText(R.string.you_currently_have_no_items);
    }

    @Override
    public void onResult(List<Product> productList) {
        adapter.replaceAll(productList);
    }

    @Override
    public void onLoadMore(List<Product> productList) {
        adapter.addAll(productList);
    }

    @Override
    public void onFinish() {
        recyclerView.showContent();
        recyclerView.endLoadMore();
    }

    /**
     * Replaces the default empty message set in init.
     */
    public void setEmptyContent(int textId) {
        emptyTv.setText(textId);
    }
}
