package me.ele.youcai.supplier.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of items. Subclasses create a row view and bind an item to
 * it; recycled rows are bound again.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public SimpleListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the list, so the adapter can change its own items; null clears them.
     */
    public void replaceItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(parent);
        bindView(position, view, parent, getItem(position));
        return view;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void bindView(int position, View view, ViewGroup parent, T item);
}
