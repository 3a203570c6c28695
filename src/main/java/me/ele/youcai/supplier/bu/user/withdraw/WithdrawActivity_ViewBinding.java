/*
 * Connects WithdrawActivity's view fields and its button click handler to the inflated views, and
 * undoes that on unbind. The constructor finds each required view by id under source and assigns
 * it directly into the activity's fields, so those fields cannot be private. The button is looked
 * up once and kept both on the activity and locally so unbind can detach its listener. unbind may
 * run only once; a second call throws.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.NumberLimitEditText;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    private View withdrawButtonView;


    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has a
        // different type.
        target.withdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.withdraw_title_tv, "field 'withdrawTitleTv'", TextView.class);
        target.withdrawGetAmountEt = Utils.findRequiredViewAsType(source, R.id.withdraw_get_amount_et, "field 'withdrawGetAmountEt'", NumberLimitEditText.class);
        target.firstFundsTv = Utils.findRequiredViewAsType(source, R.id.first_funds_tv, "field 'firstFundsTv'", TextView.class);
        target.firstRealAmountTv = Utils.findRequiredViewAsType(source, R.id.first_real_amount_tv, "field 'firstRealAmountTv'", TextView.class);
        target.withdrawFirstReturnsRl = Utils.findRequiredViewAsType(source, R.id.withdraw_first_returns_rl, "field 'withdrawFirstReturnsRl'", RelativeLayout.class);
        target.secondFundsTv = Utils.findRequiredViewAsType(source, R.id.second_funds_tv, "field 'secondFundsTv'", TextView.class);
        target.secondRealAmountTv = Utils.findRequiredViewAsType(source, R.id.second_real_amount_tv, "field 'secondRealAmountTv'", TextView.class);
        target.withdrawSecondReturnsRl = Utils.findRequiredViewAsType(source, R.id.withdraw_second_returns_rl, "field 'withdrawSecondReturnsRl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.withdraw_button, "field 'withdrawButton' and method 'onWithDrawButtonClicked'");
        target.withdrawButton = Utils.castView(view, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
        withdrawButtonView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens only one
        // confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithDrawButtonClicked();
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of touching fields already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withdrawTitleTv = null;
        target.withdrawGetAmountEt = null;
        target.firstFundsTv = null;
        target.firstRealAmountTv = null;
        target.withdrawFirstReturnsRl = null;
        target.secondFundsTv = null;
        target.secondRealAmountTv = null;
        target.withdrawSecondReturnsRl = null;
        target.withdrawButton = null;

        // Removing the listener stops the view from holding the activity through the anonymous
        // click handler.
        withdrawButtonView.setOnClickListener(null);
        withdrawButtonView = null;


    }
}
