/*
 * Fills an ItemHolder's name label and check box from a row view, and unbind clears both
 * references once.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class AttributeOptionAdapter$ItemHolder_ViewBinding implements Unbinder {
    private AttributeOptionAdapter.ItemHolder target;

    @UiThread
    public AttributeOptionAdapter$ItemHolder_ViewBinding(AttributeOptionAdapter.ItemHolder target, View source) {
        this.target = target;

        // The lookups use the packing-unit row ids because ItemHolder inflates the
        // item_packing_unit layout.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.packingUnit_tv_name, "field 'nameTv'", TextView.class);
        target.checkCb = Utils.findRequiredViewAsType(source, R.id.packingUnit_cb_check, "field 'checkCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttributeOptionAdapter.ItemHolder target = this.target;
        // Calling unbind again after the target was cleared throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.checkCb = null;
    }
}
