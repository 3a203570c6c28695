/*
 * Wraps a RecyclerView, inflated from a layout resource, together with a pull-to-refresh
 * container, a full-screen progress view, a load-more progress view and an optional empty view.
 * Any adapter given is wrapped in a HeaderFooterAdapter. Headers and footers added before that are
 * kept in local lists and copied into the wrapper. Later changes go to the wrapper, are mirrored
 * locally and are followed by rebinding a copy. An adapter data observer shows or hides the empty
 * view after each change, and a scroll listener asks the range listener for more items near the
 * end.
 */
package me.ele.components.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.components.superrecyclerview.R;

/**
 * A RecyclerView wrapper for creating list screens
 * Supports
 * - refreshing the list
 * - default progress view when loading
 * - showing a custom view when the list is empty
 * - setting a custom scrollbar
 */
public class EMRecyclerView extends FrameLayout {

    /**
     * NO_VALUE and NO_ID share -1 as the "not set" marker for attribute reads. LOAD_MORE_THRESHOLD
     * is the minimum downward scroll, in pixels per scroll event, that can trigger load-more.
     */
    private static final int NO_POSITION = -1;
    private static final int LOAD_MORE_THRESHOLD = 10;
    private static final int NO_VALUE = -1;
    private static final int NO_ID = -1;

    public enum LayoutManagerType {
        LINEAR,
        GRID,
    }

    /**
     * Headers and footers collected while no adapter is set. They are copied into each newly
     * created wrapper and updated after each successful change on the wrapper.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    // Type of the RecyclerView's layout manager, detected on the first scroll.
    private LayoutManagerType layoutManagerType;

    private RecyclerView recyclerView;

    private PullRefreshLayout pullRefreshLayout;



    private View progressView;

    private View moreProgressView;

    private ViewStub progressStub;

    private ViewStub moreProgressStub;

    private EmptyView emptyViewHolder;

    /**
     * Tracks whether the empty view was last shown; it only changes when an empty-view holder
     * exists.
     */
    private boolean emptyViewShown;

    /**
     * Set by setEnableLoadMore(false); while true, shouldLoadMore always returns false.
     */
    private boolean loadMoreDisabled;


    private HeaderFooterAdapter adapter;

    private PullRefreshLayout.RefreshListener refreshListener;

    private RangeListener moreListener;

    /**
     * Distance from the end, in items, at which load-more fires; it is compared with the item
     * count minus the last visible position.
     */
    private int numberBeforeMore = 1;



    private AdapterChangeObserver dataObserver;

    /* View attributes*/
    private int mainLayoutId;
    private int emptyLayoutId;
    private int progressLayoutId;
    private int moreProgressLayoutId;

    // RecyclerView customizations
    private int scrollbarStyle;
    private boolean clipToPadding;

    /**
     * Holds -1 when the single padding attribute is absent, in which case the four per-side values
     * are used.
     */
    private int padding;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    /* Constructors */

    public EMRecyclerView(Context context) {
        this(context, null);
    }

    public EMRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so attributes are read and the layout is
     * inflated once per instance.
     */
    public EMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        init();
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.superrecyclerview);
        // The chosen layout must contain the ids looked up in init and setupRecyclerView; the
        // bundled layout is used when the attribute is absent.
        mainLayoutId = a.getResourceId(R.styleable.superrecyclerview_mainLayoutId, R.layout.layout_progress_recyclerview);

        clipToPadding = a.getBoolean(R.styleable.superrecyclerview_recyclerClipToPadding, false);

        // A missing attribute yields -1.0f, which casts to -1 and equals NO_VALUE, so
        // setupRecyclerView uses the per-side paddings.
        padding = (int) a.getDimension(R.styleable.superrecyclerview_recyclerPadding, -1.0f);
        paddingTop = (int) a.getDimension(R.styleable.superrecyclerview_recyclerPaddingTop, 0.0f);
        paddingBottom = (int) a.getDimension(R.styleable.superrecyclerview_recyclerPaddingBottom, 0.0f);
        paddingLeft = (int) a.getDimension(R.styleable.superrecyclerview_recyclerPaddingLeft, 0.0f);
        paddingRight = (int) a.getDimension(R.styleable.superrecyclerview_recyclerPaddingRight, 0.0f);
        scrollbarStyle = a.getInt(R.styleable.superrecyclerview_scrollbarStyle, NO_VALUE);
        emptyLayoutId = a.getResourceId(R.styleable.superrecyclerview_layout_empty, NO_ID);
        moreProgressLayoutId = a.getResourceId(R.styleable.superrecyclerview_layout_moreProgress,
                R.layout.layout_more_progress);

        progressLayoutId = a.getResourceId(R.styleable.superrecyclerview_layout_progress,
                R.layout.layout_progress);
        // Returns the TypedArray to the framework; no attribute may be read from it after this
        // call.
        a.recycle();
    }

    private void init() {
        // In the layout editor nothing is inflated, and every view field stays null.
        if (!isInEditMode()) {
            dataObserver = new AdapterChangeObserver();
            View view = LayoutInflater.from(getContext()).inflate(mainLayoutId, this);

            pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.id_ptr_layout);
            // Refresh starts disabled; enableRefresh only turns it on once a refresh listener
            // exists.
            disableRefresh();

            progressStub = (ViewStub) view.findViewById(R.id.id_progress);
            progressStub.setLayoutResource(progressLayoutId);
            // Both stubs are inflated at once and then hidden, so progressView and
            // moreProgressView are non-null after init.
            progressView = progressStub.inflate();
            hideProgressView();

            moreProgressStub = (ViewStub) view.findViewById(R.id.id_more_progress);
            moreProgressStub.setLayoutResource(moreProgressLayoutId);
            moreProgressView = moreProgressStub.inflate();
            hideMoreProgressView();

            EmptyViewCreator emptyViewCreator = new EmptyViewCreator();
            ViewGroup emptyLayout = (ViewGroup) view.findViewById(R.id.id_empty);
            // The holder is null when no empty layout attribute was given; each empty-view method
            // checks for that.
            emptyViewHolder = emptyViewCreator.create(emptyLayout, emptyLayoutId);
            if(emptyViewHolder != null) {
                emptyViewHolder.attach(EMRecyclerView.this);
            }

            setupRecyclerView(view);
        }
    }

    protected void setupRecyclerView(View v) {
        View recyclerView = v.findViewById(R.id.id_recyclerview);
        if (recyclerView instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) recyclerView;
        } else {
            // Also thrown when the layout has no view with this id, because null is not an
            // instance of RecyclerView.
            throw new IllegalArgumentException("SuperRecyclerView works with a RecyclerView!");
        }

        this.recyclerView.setClipToPadding(clipToPadding);
        this.recyclerView.addOnScrollListener(scrollListener);

        // Example: a recyclerPadding of 8dp gives 8dp on every side and ignores the per-side
        // attributes.
        if (padding != NO_VALUE) {
            this.recyclerView.setPadding(padding, padding, padding, padding);
        } else {
            this.recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        if (scrollbarStyle != NO_VALUE) {
            this.recyclerView.setScrollBarStyle(scrollbarStyle);
        }
    }

    public PullRefreshLayout getPullRefreshLayout() {
        return pullRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The load-more scroll check only supports LinearLayoutManager and GridLayoutManager and
     * throws on the first scroll for any other manager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /**
     * The observer is moved from the old wrapper to the new one, so only the current wrapper
     * reports data changes.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new RuntimeException("adapter cannot be null");
        }

        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }

        // A HeaderFooterAdapter, such as the copy made by rebindAdapter, is used as it is and
        // keeps its own headers. Any other adapter gets a fresh wrapper seeded with the local
        // lists.
        if (adapter instanceof HeaderFooterAdapter) {
            this.adapter = (HeaderFooterAdapter) adapter;
        } else {
            this.adapter = new HeaderFooterAdapter(adapter);
            this.adapter.getHeaders().addAll(headerViews);
            this.adapter.getFooters().addAll(footerViews);
        }

        this.adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(this.adapter);
    }

    public boolean hasAdapter() {
        return this.adapter != null;
    }

    /**
     * Adds a header view after the current headers.
     *
     * @param view The header view to be added
     * @return true if the header was added, false otherwise
     */
    public boolean addHeaderView(View view) {
        return addHeaderViewAt(getHeaderViewsCount(), view);
    }

    /**
     * Sets the header view to be shown at the specified position.
     * You can only set a header at a position that is less than or equal to the current header's length.
     * If an adapter is set, the adapter is recreated.
     *
     * @param atIndex The position at where the header must be added
     * @param view    The header view to be added
     * @return true if the header was added, false otherwise
     */
    public boolean addHeaderViewAt(int atIndex, View view) {
        // Before an adapter exists the view only goes into the local list. Afterwards the wrapper
        // decides, and the local list follows on success.
        return hasAdapter() ? addHeaderToAdapter(atIndex, view) : addHeaderToList(atIndex, view);
    }

    private boolean addHeaderToAdapter(int atIndex, View view) {
        boolean result = adapter.addHeader(atIndex, view);
        if (result) {
            rebindAdapter();
            // The local list is updated so that a later setAdapter with a plain adapter seeds its
            // new wrapper with this header.
            addHeaderToList(atIndex, view);
        }

        return result;
    }

    private boolean addHeaderToList(int atIndex, View view) {
        // Duplicates are refused, so a view is listed at most once. An index past the list size
        // makes ArrayList.add throw IndexOutOfBoundsException.
        boolean result = !headerViews.contains(view);
        if (result) {
            headerViews.add(atIndex, view);
        }

        return result;
    }

    public int getHeaderViewsCount() {
        // Once an adapter is set, the count comes from the wrapper, so header indexes refer to the
        // wrapper's list.
        return adapter != null ? adapter.getHeaderCount() : headerViews.size();
    }

    /**
     * Removes the view from the current headers list.
     * If an adapter is set, the adapter is recreated.
     *
     * @param view The view to be removed
     * @return true if the header was found and removed, false otherwise
     */
    public boolean removeHeaderView(View view) {
        return hasAdapter() ? removeHeaderFromAdapter(view) : removeHeaderFromList(view);
    }

    private boolean removeHeaderFromAdapter(View view) {
        boolean result = adapter != null && adapter.removeHeader(view);
        if (result) {
            rebindAdapter();
            // Only a header that the wrapper actually removed is dropped from the local list.
            removeHeaderFromList(view);
        }

        return result;
    }

    private boolean removeHeaderFromList(View view) {
        return headerViews.remove(view);
    }

    /**
     * Adds a footer view after the current footers.
     *
     * @param view The footer view
     * @return true if the footer was added, false otherwise
     */
    public boolean addFooterView(View view) {
        return addFooterViewAt(getFooterViewsCount(), view);
    }

    /**
     * Sets the footer view to be shown at the specified position.
     * You can only set a footer at a position that is less than or equal to the current footer's length.
     * If an adapter is set, the adapter is recreated.
     *
     * @param atIndex The position at where the footer must be added
     * @param view    The footer view to be added
     * @return true if the footer was added, false otherwise
     */
    public boolean addFooterViewAt(int atIndex, View view) {
        return hasAdapter() ? addFooterToAdapter(atIndex, view) : addFooterToList(atIndex, view);
    }

    private boolean addFooterToAdapter(int atIndex, View view) {
        // Same flow as for headers: the wrapper decides, is rebound, and then the local footer
        // list is updated.
        boolean result = adapter.addFooter(atIndex, view);
        if (result) {
            rebindAdapter();
            addFooterToList(atIndex, view);
        }

        return result;
    }

    private boolean addFooterToList(int atIndex, View view) {
        boolean result = !footerViews.contains(view);
        if (result) {
            footerViews.add(atIndex, view);
        }

        return result;
    }

    public int getFooterViewsCount() {
        return hasAdapter() ? adapter.getFooterCount() : footerViews.size();
    }

    /**
     * Removes the view from the current footer list.
     * If an adapter is set, the adapter is recreated.
     *
     * @param view The view to be removed
     * @return true if the footer was found and removed, false
     */
    public boolean removeFooterView(View view) {
        return hasAdapter() ? removeFooterFromAdapter(view) : removeFooterFromList(view);
    }

    private boolean removeFooterFromAdapter(View view) {
        boolean result = adapter != null && adapter.removeFooter(view);
        if (result) {
            rebindAdapter();
            removeFooterFromList(view);
        }

        return result;
    }

    private boolean removeFooterFromList(View view) {
        return footerViews.remove(view);
    }

    protected List<View> getHeaderViews() {
        return hasAdapter() ? adapter.getHeaders() : headerViews;
    }

    protected List<View> getFooterViews() {
        return hasAdapter() ? adapter.getFooters() : footerViews;
    }

    /**
     * Caution, this will recreate the adapter by setting a copy of the current one.
     */
    private void rebindAdapter() {
        try {
            // setAdapter moves the observer to the copy and hands the copy to the RecyclerView,
            // which rebinds every row. If copying fails, the stack trace is printed and the
            // already changed wrapper stays bound.
            setAdapter(this.adapter.copy());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the adapter from {@link RecyclerView} and clears the header and footer lists.
     */
    public void removeAdapter() {
        // Requires an adapter to be set, because the wrapper is used without a null check. The
        // local lists are emptied too, so their views are not carried into the next setAdapter.
        adapter.unregisterAdapterDataObserver(dataObserver);
        headerViews.clear();
        footerViews.clear();

        adapter = null;
        recyclerView.setAdapter(null);
    }

    public void finishRefreshing() {
        hideProgressView();
        hideMoreProgressView();
        // Unlike showContent, this also hides the load-more progress and leaves the list's
        // visibility untouched.
        pullRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides only the full-screen progress, marks the refresh as complete and makes the list
     * visible.
     */
    public void showContent() {
        hideProgressView();
        pullRefreshLayout.refreshComplete();
        recyclerView.setVisibility(VISIBLE);
    }

    public void beginLoadMore() {
        showMoreProgressView();
        // Refresh is blocked while more items load; endLoadMore re-enables it only if a refresh
        // listener is set.
        disableRefresh();
    }

    public void endLoadMore() {
        hideMoreProgressView();
        enableRefresh();
    }

    public void showProgress() {
        showProgressView();
        // The empty view is hidden while loading; the next adapter change may show it again.
        hideEmptyView();
    }

    public void restoreContent() {
        showContent();
    }

    /* Refresh related */

    public void enableRefresh() {
        // Without a listener a pull would have nothing to notify, so the layout stays disabled.
        if (refreshListener != null) {
            pullRefreshLayout.setEnabled(true);
        }
    }

    public void disableRefresh() {
        pullRefreshLayout.setEnabled(false);
    }

    /* Progress bar related*/

    private void showProgressView() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgressView() {
        progressView.setVisibility(View.GONE);
    }

    private void showMoreProgressView() {
        moreProgressView.setVisibility(View.VISIBLE);
    }

    private void hideMoreProgressView() {
        moreProgressView.setVisibility(View.GONE);
    }

    public boolean isMoreProgressVisible() {
        // While this is visible, shouldLoadMore refuses to trigger, until endLoadMore or
        // finishRefreshing hides it.
        return moreProgressView.getVisibility() == View.VISIBLE;
    }

    public boolean isRefreshing() {
        return pullRefreshLayout.isRefreshing();
    }

    /**
     * Sets the refresh listener and enables the PullRefreshLayout
     * @param listener The listener that will fire onRefresh events
     */
    public void setRefreshListener(PullRefreshLayout.RefreshListener listener) {
        this.refreshListener = listener;
        pullRefreshLayout.setOnRefreshListener(listener);
        enableRefresh();
    }

    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter != null ? adapter.getWrappedAdapter() : null;
    }

    /**
     * Example: a value of 1 fires when the last visible position is one below the item count, for
     * instance position 19 of 20 items.
     */
    public void setOnMoreListener(RangeListener listener, int numberBeforeMore) {
        this.moreListener = listener;
        this.numberBeforeMore = numberBeforeMore;
    }

    public void setOnMoreListener(RangeListener listener) {
        this.moreListener = listener;
    }

    public void setNumberBeforeMoreIsCalled(int numberBeforeMore) {
        this.numberBeforeMore = numberBeforeMore;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreDisabled = !enable;
    }

    public void clearMoreListener() {
        moreListener = null;
    }

    /* Empty related*/

    public View getEmptyView() {
        return emptyViewHolder != null ? emptyViewHolder.getEmptyViewItem() : null;
    }

    public void setEmptyView(View emptyView) {
        if(emptyViewHolder != null) {
            // The current holder is detached before the new view is wrapped in a SimpleStatusView.
            emptyViewHolder.detach(this);
        }
        if(emptyView != null) {
            emptyViewHolder = new SimpleStatusView(emptyView);
        }
    }

    public boolean isEmptyViewShown() {
        return emptyViewShown;
    }

    private void showEmptyView() {
        if(emptyViewHolder != null) {
            emptyViewHolder.showEmpty();
            emptyViewShown = true;
        }
    }

    public void hideEmptyView() {
        if(emptyViewHolder != null) {
            emptyViewHolder.hideEmpty();
            emptyViewShown = false;
        }
    }

    /* Observer and listeners for particular events*/

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Every scroll event runs the load-more check; upward scrolls have a negative dy and
            // fail it.
            checkLoadMore(recyclerView, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
        }

        private void checkLoadMore(RecyclerView recyclerView, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Holds the last visible position, as returned by findLastVisiblePosition.
            int firstVisibleItemPosition = findLastVisiblePosition(layoutManager);

            if (shouldLoadMore(dy, visibleItemCount, totalItemCount, firstVisibleItemPosition)) {
                // The load-more progress is shown before the callback, so its visibility blocks
                // further triggers until it is hidden. The callback gets the item count of the
                // RecyclerView's adapter, the threshold and the last visible position.
                if (moreListener != null) {
                    showMoreProgressView();
                    moreListener.onRangeChanged(EMRecyclerView.this.recyclerView.getAdapter().getItemCount(), numberBeforeMore, firstVisibleItemPosition);
                }
            }
        }

        private boolean shouldLoadMore(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {
            // Example: 20 items, last visible position 19 and numberBeforeMore 1 give 20 - 19 = 1,
            // so condition1 holds.
            boolean condition1 = totalItemCount - firstVisibleItemPosition == numberBeforeMore;
            boolean condition2 = totalItemCount - firstVisibleItemPosition == 0 && totalItemCount > visibleItemCount;
            // dy > LOAD_MORE_THRESHOLD means the list moved down by more than 10 px in this one
            // event; slower scrolls never trigger.
            return (condition1 || condition2) &&
                    !isMoreProgressVisible() && !loadMoreDisabled && !isEmptyViewShown() && !isRefreshing() && dy > LOAD_MORE_THRESHOLD;
        }

        // Returns the last visible position for linear and grid layout managers
        private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
            int lastVisibleItem = NO_POSITION;

            // The manager type is detected on the first call and cached; later calls reuse it
            // without checking again.
            if (layoutManagerType == null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManagerType = LayoutManagerType.LINEAR;
                } else if (layoutManager instanceof GridLayoutManager) {
                    layoutManagerType = LayoutManagerType.GRID;
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager and GridLayoutManager");
                }
            }

            switch (layoutManagerType) {
                case LINEAR:
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID:
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
            }
            return lastVisibleItem;
        }
    };

    private class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onDataChanged();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }

        private boolean isAdapterEmpty() {
            // This is the outer view's getAdapter, which returns the current wrapper. A missing
            // adapter counts as empty, and a wrapper answers through its own isEmpty.
            RecyclerView.Adapter<?> adapter = getAdapter();

            final boolean empty;
            if (adapter != null) {
                if(adapter instanceof HeaderFooterAdapter) {
                    empty = ((HeaderFooterAdapter)adapter).isEmpty();
                } else {
                    empty = (adapter.getItemCount() == 0);
                }
            } else {
                empty = true;
            }
            return empty;
        }

        private void onDataChanged() {
            // All five notification kinds end here, so the empty view tracks every change reported
            // by the wrapper.
            updateEmptyState();
        }

        private void updateEmptyState() {
            if (isAdapterEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }
}
