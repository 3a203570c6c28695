/*
 * Binds BankChooseActivity's views: it looks up the bank recycler view and the confirm button
 * under a root view, stores the recycler view in the activity's field and routes confirm clicks to
 * onBankChooseBtnConfirm. unbind reverses this and may run only once.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;

public class BankChooseActivity_ViewBinding implements Unbinder {
    private BankChooseActivity target;

    private View confirmView;

    @UiThread
    public BankChooseActivity_ViewBinding(BankChooseActivity target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankChooseActivity_ViewBinding(final BankChooseActivity target, View source) {
        this.target = target;

        View view;
        target.bankChooseTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.bank_choose_tv_recyclerView_data, "field 'bankChooseTvRecyclerView'", EMRecyclerView.class);
        // The button is kept in a field only so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.bank_choose_btn_confirm, "method 'onBankChooseBtnConfirm'");
        confirmView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap runs the confirm handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBankChooseBtnConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BankChooseActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankChooseTvRecyclerView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
