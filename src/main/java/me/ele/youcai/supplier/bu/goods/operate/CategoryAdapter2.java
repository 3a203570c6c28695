/*
 * List adapter that shows each Category by name only. It creates row views with a cached holder in
 * createView and fills them in bindView.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.model.Category;

public class CategoryAdapter2 extends SimpleListAdapter<Category> {

    private LayoutInflater inflater2;

    public CategoryAdapter2(Context context) {
        super(context);
        inflater2 = LayoutInflater.from(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated without a parent. bindView reads back the holder stored as the tag, so every
        // row it receives must come from createView.
        View convertView = inflater2.inflate(R.layout.item_category, null);
        convertView.setTag(new CategoryViewHolder(convertView));
        return convertView;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Category data) {
        CategoryViewHolder vh = (CategoryViewHolder) convertView.getTag();
        vh.nameView.setText(data.getName());
    }

    class CategoryViewHolder {
        private TextView nameView;
        private TextView valueView;

        public CategoryViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.category_tv_name);
            valueView = (TextView) view.findViewById(R.id.category_tv_value);
            // The value column is hidden once at creation and never shown by this adapter, leaving
            // a name-only row.
            valueView.setVisibility(View.GONE);
        }
    }
}
