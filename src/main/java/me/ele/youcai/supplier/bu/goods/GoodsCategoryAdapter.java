/*
 * Fills the category drop-down with checkbox rows, each showing the category's name and its
 * selected flag as the checked state, with a different text color for the selected entry.
 */
package me.ele.youcai.supplier.bu.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.model.Category;

public class GoodsCategoryAdapter extends SimpleListAdapter<Category> {


    public GoodsCategoryAdapter(Context context, List<Category> categoryList) {
        super(context);
        replaceItems(categoryList);
    }

    @Override
    public View createView(ViewGroup parent) {
        return getInflater().inflate(R.layout.item_checkbox, parent, false);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Category entity) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_name);
        checkBox.setText(entity.getName());
        checkBox.setChecked(entity.isSelected());
        // The default color is set on every bind, so a row that earlier showed a selected category
        // loses that color.
        checkBox.setTextColor(getResources().getColor(R.color.color_3));
        if (entity.isSelected()) {
            checkBox.setTextColor(getResources().getColor(R.color.color_494a67));
        }
    }
}
