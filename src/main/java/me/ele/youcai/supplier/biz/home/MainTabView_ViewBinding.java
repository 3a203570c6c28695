/*
 * ButterKnife binding that fills MainTabView's three tab labels by id and sets them back to null
 * on unbind. A second unbind throws IllegalStateException.
 */
package me.ele.youcai.supplier.biz.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class MainTabView_ViewBinding implements Unbinder {
    private MainTabView target;

    @UiThread
    public MainTabView_ViewBinding(MainTabView target) {
        // The tab view is its own search root, so the three text views must be its descendants.
        this(target, target);
    }

    @UiThread
    public MainTabView_ViewBinding(MainTabView target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view found is not a TextView.
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab_1_text, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab_2_text, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab_3_text, "field 'tab3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
    }
}
