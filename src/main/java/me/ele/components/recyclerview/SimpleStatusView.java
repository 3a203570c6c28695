package me.ele.components.recyclerview;

import android.view.View;

/**
 * Empty state held by a plain view: shown by making it visible, hidden by making it gone.
 */
public class SimpleStatusView implements EmptyView {

    private final View view;

    public SimpleStatusView(View view) {
        this.view = view;
    }

    @Override
    public void showEmpty() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        view.setVisibility(View.GONE);
    }

    /**
     * The list starts with its empty state not shown, so the view starts hidden.
     */
    @Override
    public void attach(EMRecyclerView rv) {
        hideEmpty();
    }

    @Override
    public void detach(EMRecyclerView rv) {
        hideEmpty();
    }

    @Override
    public View getEmptyViewItem() {
        return view;
    }
}
