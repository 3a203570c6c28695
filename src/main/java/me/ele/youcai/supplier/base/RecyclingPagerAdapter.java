/*
 * Feeds a ViewPager from a list, one view per item, through two subclass hooks: createView builds
 * a page view and bindView fills it for a position. destroyItem puts the views it removes into a
 * queue. instantiateItem takes a view from that queue before creating one, so a pager keeping few
 * pages alive inflates only a handful of views.
 */
package me.ele.youcai.supplier.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * PagerAdapter with one view per page over a list of items. Views of destroyed pages are kept and
 * bound again for later pages instead of being inflated anew.
 */
public abstract class RecyclingPagerAdapter<T> extends PagerAdapter {

    /**
     * Passed to every createView call, since the adapter has a single view type.
     */
    private static final int VIEW_TYPE = 0;

    private final LayoutInflater inflater;
    private final LinkedList<View> recycledViews = new LinkedList<>();
    /**
     * Holds the caller's list itself, not a copy; null means no pages.
     */
    private List<T> items;

    public RecyclingPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager discard every page on notifyDataSetChanged, so setItems rebinds all
        // visible pages, their views passing through the recycle queue.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = recycledViews.isEmpty() ? createView(inflater, container, VIEW_TYPE) : recycledViews.removeFirst();
        bindView(view, position, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.addLast(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract View createView(LayoutInflater layoutInflater, ViewGroup container, int viewType);

    protected abstract void bindView(View view, int position, T item);
}
