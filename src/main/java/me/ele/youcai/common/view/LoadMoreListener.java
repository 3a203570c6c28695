/*
 * Turns range callbacks from an EMRecyclerView into page requests. The reported position, less
 * header, footer and extra offset, is checked against page boundaries: a whole-page boundary asks
 * the subclass for the next page through loadPage, and anything else calls notifyLoadMore, which
 * by default calls endLoadMore on the view.
 */
package me.ele.youcai.common.view;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.components.recyclerview.RangeListener;

public abstract class LoadMoreListener implements RangeListener {

    private EMRecyclerView recyclerView;
    private int pageSize;
    private int endPosition;
    private int extraOffset = 0;

    protected LoadMoreListener(EMRecyclerView recyclerView, int pageSize) {
        this.pageSize = pageSize;
        this.recyclerView = recyclerView;
    }

    protected LoadMoreListener(EMRecyclerView recyclerView, int pageSize, int endPosition) {
        this.pageSize = pageSize;
        this.recyclerView = recyclerView;
        this.endPosition = endPosition;
    }

    protected LoadMoreListener(EMRecyclerView recyclerView, int pageSize, int endPosition, int extraOffset) {
        this.pageSize = pageSize;
        this.recyclerView = recyclerView;
        this.endPosition = endPosition;
        this.extraOffset = extraOffset;
    }

    @Override
    public final void onRangeChanged(int position, int start, int last) {
        // pageSize must be nonzero or the division below throws. Example: pageSize 20, one header,
        // no footer, offset 0: position 21 gives 20, remainder 0, so loadPage(2); position 26
        // gives 25, remainder 5, so notifyLoadMore.
        int scrollPosition = position - recyclerView.getHeaderViewsCount() - recyclerView.getFooterViewsCount() - extraOffset;
        // endPosition defaults to 0, which turns this check off; a positive value reached exactly
        // ends load-more.
        if (scrollPosition == endPosition && endPosition > 0) {
            notifyLoadMore();
        } else {
            int listViewPageCount = scrollPosition / pageSize;
            if ((scrollPosition % pageSize) > 0) {
                notifyLoadMore();
            } else {
                loadPage(listViewPageCount + 1);
            }
        }
    }

    protected void notifyLoadMore() {
        recyclerView.endLoadMore();
    }

    public abstract void loadPage(int page);
}
