package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;

/**
 * Connects AttributeOptionActivity to its layout: it looks up the option list, the custom text
 * field, its container and the search icon, stores each in the activity's matching field, and
 * sends clicks on the confirm button to onConfirmClick. The confirm button is not stored in the
 * activity, only here, so unbind can later remove its listener. unbind clears every reference and
 * throws if it is called a second time.
 */
public class AttributeOptionActivity_ViewBinding implements Unbinder {
    private AttributeOptionActivity target;

    private View confirmView;

    @UiThread
    public AttributeOptionActivity_ViewBinding(AttributeOptionActivity target) {
        // With no view given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttributeOptionActivity_ViewBinding(final AttributeOptionActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attributeOption_recyclerView_data, "field 'recyclerView'", EMRecyclerView.class);
        target.customEt = Utils.findRequiredViewAsType(source, R.id.attributeOption_et_custom, "field 'customEt'", EditText.class);
        target.customRl = Utils.findRequiredViewAsType(source, R.id.attributeOption_rl_custom, "field 'customRl'", RelativeLayout.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.attributeOption_iv_search, "field 'searchIv'", ImageView.class);
        // The confirm button is required only for its click handler; the activity has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.attributeOption_btn_confirm, "method 'onConfirmClick'");
        confirmView = view;
        // The debouncing listener drops rapid repeat taps, so onConfirmClick does not post the
        // same entries twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttributeOptionActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.customEt = null;
        target.customRl = null;
        target.searchIv = null;

        // Removing the listener means the detached button no longer holds a reference to the
        // activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
