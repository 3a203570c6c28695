/*
 * Connects AfterSalesActionViewHolder to its layout: the constructor finds both action TextViews
 * in the given source view, stores them in the holder's fields and routes their clicks to
 * negative() and positive(). unbind undoes all of this and may run only once. The view references
 * kept here exist so unbind can remove the listeners.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class AfterSalesActionViewHolder_ViewBinding implements Unbinder {
    private AfterSalesActionViewHolder target;

    private View viewActionNegative;
    private View viewActionPositive;

    @UiThread
    public AfterSalesActionViewHolder_ViewBinding(final AfterSalesActionViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, with a message naming the field and
        // method given here.
        view = Utils.findRequiredView(source, R.id.tv_action_negative, "field 'negativeView' and method 'negative'");
        target.negativeView = Utils.castView(view, R.id.tv_action_negative, "field 'negativeView'", TextView.class);
        viewActionNegative = view;
        // The debouncing listener ignores a click that arrives before the previous one is
        // re-enabled on the main thread, so a quick double tap calls negative() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.negative();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_positive, "field 'positiveView' and method 'positive'");
        target.positiveView = Utils.castView(view, R.id.tv_action_positive, "field 'positiveView'", TextView.class);
        viewActionPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.positive();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSalesActionViewHolder target = this.target;
        // target is nulled right after this check, so a second unbind throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.negativeView = null;
        target.positiveView = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the holder.
        viewActionNegative.setOnClickListener(null);
        viewActionNegative = null;
        viewActionPositive.setOnClickListener(null);
        viewActionPositive = null;
    }
}
