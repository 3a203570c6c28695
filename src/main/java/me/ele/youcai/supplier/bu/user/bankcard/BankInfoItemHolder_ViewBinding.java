/*
 * Looks up the bank name text view and the checkbox in a row view and stores them in the holder's
 * fields; unbind clears both and throws if it is called again.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ele.youcai.supplier.R;

public class BankInfoItemHolder_ViewBinding implements Unbinder {
    private BankInfoItemHolder target;

    @UiThread
    public BankInfoItemHolder_ViewBinding(BankInfoItemHolder target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view has another type,
        // so a broken layout shows up when the row is bound.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.bank_choose_tv_name, "field 'nameTv'", TextView.class);
        target.checkCb = Utils.findRequiredViewAsType(source, R.id.bank_choose_cb_check, "field 'checkCb'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BankInfoItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.checkCb = null;
    }
}
