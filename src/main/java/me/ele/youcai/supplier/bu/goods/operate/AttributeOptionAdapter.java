/*
 * List adapter for the options of one attribute, where a selection flag stored on each
 * AttributeOption drives the check box of its row. Each bound row gets an ItemClickListener that
 * changes those flags, either toggling one in multi-select mode or making it the only selection in
 * single-select mode, and then redraws the whole list. getSelectedEntries turns the flagged
 * options into AttributeEntry objects for the caller to submit.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.model.AttributeOption;

/**
 * 规格选项列表 Adapter
 */
public class AttributeOptionAdapter extends BaseRecyclerAdapter {

    /**
     * Fixed when the adapter is built; it is also passed to each ItemHolder so the check icon fits
     * the mode.
     */
    private boolean multiSelect;

    public AttributeOptionAdapter(Context context, boolean multiSelect) {
        super(context);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return ItemHolder.create(parent, multiSelect);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // A new listener is attached on every bind, so a recycled row always acts on the option at
        // its current position.
        itemHolder.itemView.setOnClickListener(new ItemClickListener((AttributeOption) items.get(position), position));
    }

    /**
     * Selection is read from the options in the adapter's current items, not from the views. For
     * example, options 1 and 3 selected out of 3 give two entries, in list order.
     */
    public List<AttributeEntry> getSelectedEntries() {
        List<AttributeEntry> entries = new ArrayList<>();
        for (Object item : items) {
            AttributeOption option = (AttributeOption) item;
            if (option.isSelected()) {
                entries.add(new AttributeEntry(option.getAttributeId(), option.getId(), option.getValue()));
            }
        }
        return entries;
    }

    /**
     * Marks the option without clearing the others, even in single-select mode, and redraws the
     * list.
     */
    public void selectPosition(int position) {
        ((AttributeOption) items.get(position)).setSelected(true);
        notifyDataSetChanged();
    }

    class ItemClickListener implements View.OnClickListener {

        private AttributeOption option;
        private int position;

        public ItemClickListener(AttributeOption option, int position) {
            this.option = option;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (multiSelect) {
                option.setSelected(!option.isSelected());
            } else {
                // In single-select mode, tapping the option that is already selected does nothing,
                // so a choice can be changed but not removed.
                if (((AttributeOption) items.get(position)).isSelected()) {
                    return;
                }
                // 单选
                for (Object item : items) {
                    ((AttributeOption) item).setSelected(false);
                }
                // All items are cleared first, so exactly one option stays selected.
                option.setSelected(true);
            }
            // A full redraw is needed because a single-select tap can change two rows.
            notifyDataSetChanged();
        }
    }

    static class ItemHolder extends BaseViewHolder<AttributeOption> {

        @BindView(R.id.packingUnit_cb_check)
        protected CheckBox checkCb;

        @BindView(R.id.packingUnit_tv_name)
        protected TextView nameTv;

        protected Context context;

        private boolean multiSelect;

        public ItemHolder(View itemView, boolean multiSelect) {
            super(itemView);
            // The application context is kept instead of the activity context, so the holder does
            // not keep the screen alive.
            this.context = itemView.getContext().getApplicationContext();
            this.multiSelect = multiSelect;
        }

        public static ItemHolder create(ViewGroup parent, boolean multiSelect) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_packing_unit, parent, false), multiSelect);
        }

        @Override
        public void bind(AttributeOption item, int position) {
            nameTv.setText(item.getValue());
            updateCheckState(item.isSelected());
        }

        /**
         * A selected row shows a check icon in multi-select mode and a radio icon in single-select
         * mode; an unselected row uses the same unchecked icon in both modes.
         */
        private void updateCheckState(boolean selected) {
            checkCb.setChecked(selected);
            if (selected) {
                if (multiSelect) {
                    checkCb.setBackgroundResource(R.drawable.ic_check);
                } else {
                    checkCb.setBackgroundResource(R.drawable.ic_radio);
                }
            } else {
                checkCb.setBackgroundResource(R.drawable.icon_uncheck);
            }
        }
    }
}
