/*
 * Connects AddGoodsActivity to its layout: it looks up the save button, stores it in the
 * activity's saveBtn field and sends its clicks to onSaveClick through a debouncing listener.
 * unbind undoes both steps and can run only once per binding.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class AddGoodsActivity_ViewBinding implements Unbinder {
    private AddGoodsActivity target;

    private View saveView;

    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
        // With no view given, the activity's whole decor view is used as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method names if the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, R.id.addGoods_btn_save, "field 'saveBtn' and method 'onSaveClick'");
        target.saveBtn = Utils.castView(view, R.id.addGoods_btn_save, "field 'saveBtn'", Button.class);
        // The view is kept so that unbind can remove its click listener later.
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
