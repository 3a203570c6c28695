/*
 * Lists the child categories of one parent category and returns the tapped child's id to the
 * hosting activity as its result. initViews reads the parent id from the arguments. onViewCreated
 * then loads that parent's children from CategoryManager and fills the list. The save button is
 * hidden because tapping a row already finishes the activity.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.CategoryManager;
import me.ele.youcai.supplier.model.Category;

public class FlatCategoryFragment extends BaseFragment {

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is passed as-is to getCategoryById.
     */
    private int parentCategoryId;

    @BindView(R.id.category_lv_data)
    protected ListView listView;

    @BindView(R.id.category_btn_save)
    protected Button saveBtn;

    @Inject
    CategoryManager categoryManager;

    /**
     * Kept so the click listener can map a row position back to its Category; it is the same list
     * handed to the adapter.
     */
    private List<Category> categories;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            parentCategoryId = getArguments().getInt("parentCategoryId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes getCategoryById returns a category for parentCategoryId; that category's
        // children become the rows.
        categories = categoryManager.getCategoryById(parentCategoryId).getChildren();
        setActivityTitle(getString(R.string.select_class));
        CategoryAdapter2 adapter = new CategoryAdapter2(getContext());
        listView.setAdapter(adapter);
        adapter.replaceItems(categories);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the activity's own launching intent as the result, so any extras it
                // arrived with are returned alongside categoryId.
                Intent intent = getActivity().getIntent();
                intent.putExtra("categoryId", categories.get(position).getId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        saveBtn.setVisibility(View.GONE);

    }
}
