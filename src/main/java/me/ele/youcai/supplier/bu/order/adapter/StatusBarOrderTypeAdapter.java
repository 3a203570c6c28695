/*
 * Lists order types as checkboxes. Each row shows the item's description and checked state, and
 * selected rows get a different text color. The items are loaded once, through replaceItems in the
 * constructor.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.model.StatusBarOrderType;

public class StatusBarOrderTypeAdapter extends SimpleListAdapter<StatusBarOrderType> {

    public StatusBarOrderTypeAdapter(Context context, List<StatusBarOrderType> statusBarOrderTypes) {
        super(context);
        replaceItems(statusBarOrderTypes);
    }

    @Override
    public View createView(ViewGroup parent) {
        return getInflater().inflate(R.layout.item_checkbox, parent, false);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, StatusBarOrderType item) {
        // The checkbox is looked up by id on every bind.
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_name);
        cb.setText(item.getDesc());
        cb.setChecked(item.isSelected());
        // The unselected color is set first and then overridden for selected items, so a reused
        // view does not keep the selected color.
        cb.setTextColor(getResources().getColor(R.color.color_3));
        if (item.isSelected()) {
            cb.setTextColor(getResources().getColor(R.color.color_494a67));
        }
    }

}
