/*
 * List adapter for a chain of chosen categories, one row per level, where row i is labelled with
 * the i-th entry of the category_name array. Choosing a category at a level drops every deeper
 * row. When the choice has children and a label is left, it appends a placeholder row that shows a
 * hint instead of a name. getCategories and getSelectableCount leave out a trailing placeholder,
 * and getParentId reads the id of the row above a level.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.model.Category;

public class CategoryAdapter extends SimpleListAdapter<Category> {

    private LayoutInflater inflater2;
    private String[] categoryNames;

    public CategoryAdapter(Context context) {
        super(context);
        this.inflater2 = LayoutInflater.from(context);
        categoryNames = context.getResources().getStringArray(R.array.category_name);
    }

    /**
     * Level 0 maps to 0, while level 2, for example, returns the id of the item at index 1.
     */
    public int getParentId(int level) {
        return level == 0 ? 0 : items.get(level - 1).getId();
    }

    public int getSelectableCount() {
        int count = getCount();
        if (count > 0 && items.get(items.size() - 1).isRoot()) {//如果最后一项有虚根分类
            count--;
        }
        return count;
    }

    public List<Category> getCategories() {
        List<Category> result = new ArrayList<>();
        if (getCount() > 0) {
            result.addAll(items);
            if (result.get(result.size() - 1).isRoot()) {
                result.remove(result.size() - 1);
            }
        }
        return result;
    }

    public void replaceCategory(Category category, int position) {
        if (position < getCount()) {
            items.set(position, category);
            // Walks backwards so each removal leaves the indices still to be visited unchanged.
            for (int i = getCount() - 1; i > position; i--) {
                items.remove(i);
            }
            // Example with three names: replacing position 0 leaves one item, and if the category
            // has children, 1 < 3, so a Category(-1) row is appended for the next level.
            if (CollectionUtils.isNotEmpty(category.getChildren()) && getCount() < categoryNames.length) {
                items.add(new Category(-1));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = inflater2.inflate(R.layout.item_category, null);
        view.setTag(new CategoryHolder(view));
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup viewGroup, Category category) {
        final CategoryHolder holder = (CategoryHolder) view.getTag();
        holder.nameView.setText(categoryNames[position]);
        if (!category.isRoot()) {
            holder.valueView.setText(category.getName());
        } else {
            // Placeholders at positions 0 and 1 get the please_select hint and deeper ones the
            // optional hint. The text is cleared so that the hint is what shows.
            final int resId = position == 0 || position == 1 ? R.string.please_select : R.string.optional;
            holder.valueView.setText("");
            holder.valueView.setHint(resId);
        }
    }

    private class CategoryHolder {
        private TextView nameView;
        private TextView valueView;

        CategoryHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.category_tv_name);
            this.valueView = (TextView) view.findViewById(R.id.category_tv_value);
        }
    }

}
