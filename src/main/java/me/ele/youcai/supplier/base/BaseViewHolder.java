package me.ele.youcai.supplier.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Holder bound to one item at a time. Views are bound with ButterKnife on creation; activity is
 * the activity the row's view belongs to.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Activity activity;

    public BaseViewHolder(View itemView) {
        super(itemView);
        activity = findActivity(itemView.getContext());
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates layoutRes for the parent without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return itemView.getContext().getString(resId, formatArgs);
    }

    public abstract void bind(T item, int position);
}
