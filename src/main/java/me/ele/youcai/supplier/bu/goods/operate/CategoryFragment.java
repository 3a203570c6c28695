/*
 * Lets the user pick a two-level category. The starting rows come from the category ids in the
 * arguments, resolved through CategoryManager; when nothing resolves, a single placeholder
 * Category(-1) is shown. Tapping a row opens FlatCategoryFragment for a result, passing that row's
 * parent id, and the returned category replaces the tapped row. Saving needs at least two
 * selectable categories and returns the joined name plus the first and last ids to the hosting
 * activity.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.CategoryManager;
import me.ele.youcai.supplier.component.ContainerActivity;
import me.ele.youcai.supplier.model.Category;

/**
 * 类目修改
 */
public class CategoryFragment extends BaseFragment {

    /**
     * onActivityResult matches this code to the FlatCategoryFragment result.
     */
    public static final int REQUEST_CODE = 101;

    @BindView(R.id.category_lv_data)
    protected ListView dataLv;

    @Inject
    CategoryManager categoryManager;

    private CategoryAdapter categoryAdapter;

    /**
     * Remembers the tapped row so the returned category replaces that row.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(getString(R.string.select_category));

        List<Category> initialCategories = getInitialCategories();

        List<Category> categories = new ArrayList<>();

        categoryAdapter = new CategoryAdapter(getContext());

        dataLv.setAdapter(categoryAdapter);

        if (CollectionUtils.isEmpty(initialCategories)) {
            // The placeholder keeps one tappable row when no starting category resolves.
            categories.add(new Category(-1));
        } else {
            categories.addAll(initialCategories);
        }

        categoryAdapter.replaceItems(categories);

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedPosition = position;
                Bundle bundle = new Bundle();
                // The adapter supplies the parent id for the tapped position, which limits what
                // the child screen offers.
                bundle.putInt("parentCategoryId", categoryAdapter.getParentId(position));
                ContainerActivity.startForResult(CategoryFragment.this, FlatCategoryFragment.class, REQUEST_CODE, bundle);
            }
        });
    }

    /**
     * 获取初始的类目数据
     */
    private List<Category> getInitialCategories() {
        List<Category> categories = new ArrayList<>();

        if (getArguments() != null) {
            // Missing keys read as 0, and the ids are cast to int for the lookup.
            long firstCategoryId = getArguments().getLong("first_category_id"),
                    secondCategoryId = getArguments().getLong("second_category_id");
            Category parent = categoryManager.getCategoryById((int) firstCategoryId);
            // An unknown first id gives an empty list. The second category is added only when it
            // is a child of the first.
            if (parent != null) {
                categories.add(parent);
                Category selected = parent.findChild((int) secondCategoryId);
                if (selected != null) {
                    categories.add(selected);
                }
            }
        }

        return categories;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra gives 0. Whatever the lookup returns is passed to the adapter for
            // the remembered row.
            int categoryId = data.getIntExtra("categoryId", 0);

            // 尝试更新为新类目
            Category category = categoryManager.getCategoryById(categoryId);
            categoryAdapter.replaceCategory(category, selectedPosition);
        }
    }


    @OnClick(R.id.category_btn_save)
    public void onSaveClick() {
        // The number of selectable categories decides the outcome: 0 asks for a first-level
        // category, 1 asks for a second-level one, and 2 or more saves.
        if (categoryAdapter.getSelectableCount() == 0) {
            ToastUtils.showShort(R.string.please_select_first_category);
        } else if (categoryAdapter.getSelectableCount() == 1) {
            ToastUtils.showShort(R.string.please_select_second_category);
        } else {
            Intent intent = new Intent();
            List<Category> categories = categoryAdapter.getCategories();
            StringBuilder categoryName = new StringBuilder();
            for (Category category : categories) {
                categoryName.append(category.getName()).append(" > ");
            }

            // Each name is followed by " > ", and subSequence drops the trailing three characters.
            // For example, Fruit and Apple give "Fruit > Apple > ", which becomes "Fruit > Apple".
            intent.putExtra("cascadeCategoryName", categoryName.subSequence(0, categoryName.length() - 3));
            // The last category is the selected one and the first is the top level.
            intent.putExtra("selectedCategoryId", categories.get(categories.size() - 1).getId());
            intent.putExtra("classOneCategoryId", categories.get(0).getId());

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
