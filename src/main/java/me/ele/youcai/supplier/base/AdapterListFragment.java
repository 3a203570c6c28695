/*
 * Narrows BaseListFragment's adapter to the subclass's Adapter type and gives out the list's
 * controller and layout manager; appendItems and replaceItems hand each page of items straight to
 * that adapter.
 */
package me.ele.youcai.supplier.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A BaseListFragment whose adapter is handed out under its own type.
 */
public abstract class AdapterListFragment<Item, Adapter extends BaseRecyclerAdapter> extends BaseListFragment<Item> {

    @SuppressWarnings("unchecked")
    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    @SuppressWarnings("unchecked")
    public void appendItems(List<Item> items) {
        // addAll ignores null or empty lists, while replaceAll with null clears the list.
        getAdapter().addAll(items);
    }

    @SuppressWarnings("unchecked")
    public void replaceItems(List<Item> items) {
        getAdapter().replaceAll(items);
    }

    public ListController getRecyclerView2() {
        return getListView();
    }

    public RecyclerView.LayoutManager getLayoutManager2() {
        return getListView().getRecyclerView().getLayoutManager();
    }
}
