/*
 * Adapts the bank list for single selection: it creates a BankInfoItemHolder for each row, lets
 * the base adapter bind the row data, then checks the row when its position matches the one stored
 * from the last click. A click on a different row stores its position and refreshes the whole
 * list, so the row checked before is redrawn unchecked.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.model.BankInfo;

/**
 * 银行卡列表适配器
 */

public class BankChooseAdapter extends BaseRecyclerAdapter {

    /**
     * -1 means nothing is chosen yet, and getSelectedItem then returns null.
     */
    private int selectedPosition = -1;  // 选中的位置

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BankChooseAdapter(Context context) {
        super(context);

        setOnItemClickListener(new OnItemClickListener<BankInfo>() {
            @Override
            public void onItemClick(View view, int position, BankInfo data) {
                // Tapping the row already chosen skips the refresh. Example: choosing row 2 then
                // row 5 sets the position to 2, then 5, and the full rebind unchecks row 2.
                if (position == selectedPosition) {
                    return;
                }

                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public BankInfoItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return BankInfoItemHolder.create(parent);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        super.bindViewHolder(holder, position);

        BankInfoItemHolder itemHolder = (BankInfoItemHolder) holder;
        itemHolder.setSelected(selectedPosition == position);
    }

    public BankInfo getSelectedItem() {
        return selectedPosition >= 0 ? (BankInfo) getItems().get(selectedPosition) : null;
    }

}
