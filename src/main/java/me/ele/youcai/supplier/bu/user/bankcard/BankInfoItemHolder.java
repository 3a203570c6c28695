/*
 * Holds one bank row: bind writes the bank name into the name text view, and setSelected, which
 * the adapter calls after binding, drives the row's checkbox.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.model.BankInfo;

/**
 * 银行卡列表项
 */
public class BankInfoItemHolder extends BaseViewHolder<BankInfo> {

    @BindView(R.id.bank_choose_tv_name)
    protected TextView nameTv;

    @BindView(R.id.bank_choose_cb_check)
    protected CheckBox checkCb;

    public BankInfoItemHolder(View itemView) {
        super(itemView);
    }

    public static BankInfoItemHolder create(ViewGroup parent) {
        // Inflates the row with the parent for layout parameters but does not attach it, since the
        // RecyclerView adds the view itself.
        return new BankInfoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_choose, parent, false));
    }

    @Override
    public void bind(BankInfo data, int position) {
        nameTv.setText(data.getBankName());
    }

    /**
     * 设置选中状态
     */
    public void setSelected(boolean selected) {
        // The checked state and the background drawable are set together, so the icon matches the
        // box: ic_check when selected, icon_uncheck otherwise.
        checkCb.setChecked(selected);

        if (selected) {
            checkCb.setBackgroundResource(R.drawable.ic_check);
        } else {
            checkCb.setBackgroundResource(R.drawable.icon_uncheck);
        }
    }

}
