package me.ele.components.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them. Changes
 * reported by the wrapped adapter are passed on with the positions shifted by the header count.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of headers and footers are their index added to these bases, far below the types
     * a wrapped adapter uses.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter wrappedAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver forwardingObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves of several items have no single counterpart, so the whole set is refreshed.
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * The wrapped adapter is observed only while someone observes this one.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (!hasObservers()) {
            wrappedAdapter.registerAdapterDataObserver(forwardingObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (!hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(forwardingObserver);
        }
    }

    /**
     * A view already among the headers, or an index past the end, is rejected.
     */
    public boolean addHeader(int index, View view) {
        if (view == null || headers.contains(view) || index < 0 || index > headers.size()) {
            return false;
        }
        headers.add(index, view);
        return true;
    }

    public boolean addFooter(int index, View view) {
        if (view == null || footers.contains(view) || index < 0 || index > footers.size()) {
            return false;
        }
        footers.add(index, view);
        return true;
    }

    public boolean removeHeader(View view) {
        return headers.remove(view);
    }

    public boolean removeFooter(View view) {
        return footers.remove(view);
    }

    public List<View> getHeaders() {
        return headers;
    }

    public List<View> getFooters() {
        return footers;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * A new wrapper around the same adapter with the same headers and footers.
     */
    public HeaderFooterAdapter copy() throws CloneNotSupportedException {
        HeaderFooterAdapter copy = new HeaderFooterAdapter(wrappedAdapter);
        copy.headers.addAll(headers);
        copy.footers.addAll(footers);
        return copy;
    }

    /**
     * Empty means the wrapped adapter has no items; headers and footers do not count.
     */
    public boolean isEmpty() {
        return wrappedAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        int itemCount = wrappedAdapter.getItemCount();
        if (position < headerCount) {
            return HEADER_TYPE_BASE + position;
        } else if (position < headerCount + itemCount) {
            return wrappedAdapter.getItemViewType(position - headerCount);
        } else {
            return FOOTER_TYPE_BASE + position - headerCount - itemCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + getHeaderCount()) {
            return new FixedViewHolder(headers.get(viewType - HEADER_TYPE_BASE));
        } else if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + getFooterCount()) {
            return new FixedViewHolder(footers.get(viewType - FOOTER_TYPE_BASE));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = position - getHeaderCount();
        if (!(holder instanceof FixedViewHolder) && itemPosition >= 0 && itemPosition < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, itemPosition);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
        }

        /**
         * A header or footer may still sit in the list that showed it before a copy was bound.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
