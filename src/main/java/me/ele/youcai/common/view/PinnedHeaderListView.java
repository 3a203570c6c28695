/*
 * A ListView that draws the header of the section at the top pinned over the rows, and pushes it
 * up as the next section's header scrolls into it. It listens to its own scroll events: each
 * scroll works out which header view to draw and its vertical offset, then invalidates so
 * dispatchDraw paints the header on top of the rows. The adapter must be a SectionedAdapter, which
 * supplies sections, header views and header view types. One header view is reused between
 * sections of the same view type, and a caller's scroll listener is kept apart and gets every
 * event forwarded.
 */
package me.ele.youcai.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * When false, dispatchDraw paints no header, though headers are still tracked on scroll.
     */
    private boolean pinHeaders = true;
    private SectionAdapter adapter;
    private OnScrollListener scrollListener;
    /**
     * The one view drawn pinned; it is not a child of the list. It is reset to null on a new
     * adapter or when the data has no sections.
     */
    private View headerView;
    /**
     * Width measure mode saved by onMeasure and reused when measuring the header.
     */
    private int measureMode;
    /**
     * Section and view type of the last header obtained, which decide whether the reused view must
     * be replaced or measured again.
     */
    private int cachedSection;
    private int cachedViewType;
    /**
     * Vertical shift applied when drawing the header; 0, or negative while it is being pushed up.
     */
    private float headerOffset;
    /**
     * Kept so the observer can be unregistered from the old adapter when a new one is set.
     */
    private ListAdapter observedAdapter;
    private DataSetObserver dataSetObserver;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Registers through super because this class's setOnScrollListener only stores the
        // caller's listener and never reaches ListView.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        super.setOnScrollListener(this);
    }

    /**
     * 置顶功能设定
     *
     * @param pinHeaders 是否置顶
     */
    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops any header from the old adapter so it is not drawn over the new data.
        this.headerView = null;
        final ListAdapter listAdapter = adapter;
        if (this.observedAdapter != null) {
            this.observedAdapter.unregisterDataSetObserver(this.dataSetObserver);
            this.observedAdapter = null;
        }
        // The casts require a SectionedAdapter: any other adapter throws ClassCastException, and a
        // null one clears the list.
        this.dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // computeItemCount returns the section count, so the header is dropped only when
                // there are no sections at all.
                if (((SectionedAdapter) listAdapter).computeItemCount() == 0) {
                    PinnedHeaderListView.this.headerView = null;
                }
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                if (((SectionedAdapter) listAdapter).computeItemCount() == 0) {
                    PinnedHeaderListView.this.headerView = null;
                }
            }
        };
        if (adapter != null) {
            adapter.registerDataSetObserver(this.dataSetObserver);
            this.observedAdapter = adapter;
        }
        // Kept unwrapped: ListView may wrap the adapter for its own header views, so positions
        // from the list are shifted by getHeaderViewsCount before use.
        this.adapter = (SectionAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView listView, int i, int i2, int i3) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(listView, i, i2, i3);
        }
        // Uses the first visible position and the visible count; invalidate then redraws the
        // pinned header at its new offset.
        updateHeaders(i, i2);
        invalidate();
    }

    private void updateHeaders(int firstVisibleItem, int visibleItems) {
        if ((this.adapter != null) && (this.adapter.getCount() != 0)) {
            // Starts at 0. In the push-up case it becomes the child's own top minus the header
            // height.
            this.headerOffset = getInitialHeaderOffset();
            // Walks visible rows top down. Children are indexed from 0, so position i maps to
            // child i - firstVisibleItem.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItems; i++) {
                View view = getChildAt(i - firstVisibleItem);
                int top = getViewTop(view);
                // Rows whose top lies above the list's top are skipped.
                if (top >= 0) {
                    int adapterPosition = getAdjustedPosition(view);
                    // Recomputed for each row at or below the top edge until a section header is
                    // reached, so the result is the section of the row just above that point.
                    this.headerView = getHeaderForPosition(adapterPosition, this.headerView);
                    if (this.headerView == null) {
                        // A null header means the first adapter row, or a list header view, is at
                        // the top, so nothing is pinned.
                        return;
                    }
                    if (this.adapter.isSectionHeader(adapterPosition)) {
                        // the next section header pushes the pinned header up
                        if (top < getCurrentHeaderHeight()) {
                            // Example: a header 40 px tall and the next section header row at top
                            // 25 give an offset of 25 - 40 = -15, so the pinned header is drawn 15
                            // px up and its bottom meets the incoming header.
                            this.headerOffset += (top - getCurrentHeaderHeight());
                        }
                        // A section header settles the pinned header, so rows below it are not
                        // examined.
                        return;
                    }
                }
            }
        }
    }

    private int getInitialHeaderOffset() {
        return 0;
    }

    private int getCurrentHeaderHeight() {
        // Needs headerView non-null; it is called only after the null check in updateHeaders or
        // dispatchDraw.
        return this.headerView.getMeasuredHeight();
    }

    private int getAdjustedPosition(View view) {
        // getPositionForView counts the list's own header views, which the adapter does not know
        // about.
        return getPositionForView(view) - getHeaderViewsCount();
    }

    private int getViewTop(View view) {
        return view.getTop();
    }

    private View getHeaderForPosition(int i, View view) {
        // The first row at or below the top edge is preceded by the row crossing that edge, so its
        // section, at position - 1, is the one showing at the top.
        int adjusted = i - 1;
        return adjusted < 0 ? null : obtainSectionView(this.adapter.getSectionForPosition(adjusted), view);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int i) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(listView, i);
        }
    }

    private View obtainSectionView(int i, View recycle) {
        int viewType = this.adapter.getSectionViewType(i);
        // A different view type discards the reused view, so the adapter builds a fresh one.
        if (viewType != this.cachedViewType) {
            recycle = null;
        }
        // The header is measured only for a new section or a new view, and measureHeader still
        // skips a view with no pending layout request.
        boolean shouldLayout = i != this.cachedSection || recycle == null;
        View headerView = this.adapter.getHeaderView(i, recycle, this);
        this.cachedViewType = viewType;
        if (shouldLayout) {
            measureHeader(headerView);
            this.cachedSection = i;
        }
        headerView.setSoundEffectsEnabled(false);
        return headerView;
    }

    private void measureHeader(View header) {
        if (header.isLayoutRequested()) {
            // Width comes from the list's measured width and the mode saved by onMeasure.
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), this.measureMode);
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the header takes its own height unless its
            // layout params give a positive fixed height.
            int height = MeasureSpec.makeMeasureSpec(0, 0);
            if ((layoutParams != null) && (layoutParams.height > 0)) {
                height = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            }
            header.measure(width, height);
            // Laid out at the origin because it is not a child; dispatchDraw places it with a
            // canvas translate.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, so the header paints over them.
        super.dispatchDraw(canvas);
        if ((this.adapter == null) || (!this.pinHeaders)) {
            return;
        }
        if (this.headerView != null) {
            // Saved and restored so the translate and clip do not affect later drawing.
            int saveCount = canvas.save();
            canvas.translate(0.0f, this.headerOffset);
            // The clip is in translated coordinates, so it covers the header's own bounds at its
            // offset.
            canvas.clipRect(0, 0, getWidth(), getCurrentHeaderHeight());
            this.headerView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Stores the caller's listener instead of replacing this view's own, so pinning keeps
        // working; onScroll and onScrollStateChanged forward to it.
        this.scrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved so the pinned header is measured with the same width mode as the list.
        this.measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    public void setSelectionWithoutHeader(int position) {
        // Counts the position in adapter rows, skipping the list's header views.
        super.setSelection(getHeaderViewsCount() + position);
    }

    /**
     * セクション単位のクリックリスナー
     */
    public static abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int sectionPosition, listPosition;
            SectionedAdapter adapter;
            // Compares the exact class, so only a plain HeaderViewListAdapter is unwrapped; clicks
            // on the list's own header rows give a negative position and are ignored.
            if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
                HeaderViewListAdapter hvlAdapter = (HeaderViewListAdapter) parent.getAdapter();
                adapter = (SectionedAdapter) hvlAdapter.getWrappedAdapter();
                listPosition = position - hvlAdapter.getHeadersCount();
                if (listPosition < 0) {
                    return;
                }
            } else {
                adapter = (SectionedAdapter) parent.getAdapter();
                listPosition = position;
            }

            sectionPosition = adapter.getSectionForPosition(listPosition);

            // getPositionInSection gives -1 for a section's header row, so -1 is read as a header
            // click.
            int itemPosition = adapter.getPositionInSection(listPosition);
            if (itemPosition == -1) {
                onSectionHeaderClick(parent, view, sectionPosition, id);
            } else {
                onChildItemClick(parent, view, sectionPosition, itemPosition, id);
            }
        }

        /**
         * セクションヘッダーのクリックリスナー
         */
        public abstract void onSectionHeaderClick(AdapterView<?> adapterView, View view, int groupPosition, long id);

        /**
         * 子項目のクリックリスナー
         */
        public abstract void onChildItemClick(AdapterView<?> adapterView, View view, int groupPosition, int childPosition, long id);
    }

    /**
     * Contract the pinned list needs from its adapter, implemented by SectionedAdapter.
     */
    public interface SectionAdapter {

        /**
         * Determines whether an item index is for a header.
         *
         * @param flatPosition The index of an item across all sections.
         * @return True if the index is for an item header. False otherwise.
         */
        public boolean isSectionHeader(int flatPosition);

        /**
         * Gets the index of the section containing an item.
         *
         * @param flatPosition The index of an item across all items.
         * @return The index of the section containing the item index.
         */
        public int getSectionForPosition(int flatPosition);

        /**
         * Gets header view type index for a section. Allows you to reuse/recycle view types.
         *
         * @param section The section index.
         * @return The index of the view type to use for the header.
         */
        public int getSectionViewType(int section);

        /**
         * Gets the total number of rows, headers included.
         *
         * @return The row count.
         */
        public int getCount();

        /**
         * Gets the header view for a section index.
         */
        public View getHeaderView(int section, View recycle, ViewGroup parent);
    }
}
