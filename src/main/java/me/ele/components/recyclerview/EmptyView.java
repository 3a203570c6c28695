/*
 * Contract for an empty-state holder that EMRecyclerView shows, hides, attaches and detaches.
 */
package me.ele.components.recyclerview;

import android.view.View;

public interface EmptyView {
    void showEmpty();
    void hideEmpty();
    void attach(EMRecyclerView rv);
    void detach(EMRecyclerView rv);
    View getEmptyViewItem();
}
