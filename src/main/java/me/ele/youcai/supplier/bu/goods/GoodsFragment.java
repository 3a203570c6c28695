/*
 * Shows the supplier's goods as a paged list, with a title-bar drop-down that filters by category
 * or by supply status. initData loads the category list through the shared CategoryManager, and
 * showCategories prepends pseudo entries and picks a default selection. Choosing an entry in the
 * popup sets the categoryId and supplyStatus filters that loadPage sends with every page request.
 * Results return through the GoodsView callbacks, and product events update or drop single rows.
 * The category listener added at load time is removed in onDestroyView.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.bu.goods.operate.AddGoodsActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Category;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.DropDownPopup;

public class GoodsFragment extends BaseListFragment implements GoodsBiz.GoodsView {

    /**
     * Request code passed to AddGoodsActivity and matched in onActivityResult when that screen
     * returns RESULT_OK.
     */
    public static final int REQUEST_ADD_GOODS = 101;
    @Inject
    UserManager userManager;
    @Inject
    CategoryManager categoryManager;
    @BindView(R.id.placeholder_ll_container)
    protected View placeholderContainer;
    @BindView(R.id.mustBuy_include_placeholder)
    protected View placeholderInclude;
    /**
     * Entries as shown in the popup: three pseudo entries followed by the top level of the server
     * tree. Null until showCategories first runs.
     */
    private List<Category> categories;
    private View actionBarView;
    private TextView titleTv;
    /**
     * onItemSelected moves the selected flag from the old entry to the new one.
     */
    private Category selectedCategory;
    private DropDownPopup categoryPopup;
    private GoodsCategoryAdapter categoryAdapter;
    private CategoryManager.CategoryListener categoryListener;
    /**
     * Filters sent by loadPage, where -1 means no filter; onItemSelected sets at most one of the
     * two.
     */
    private int categoryId = -1;
    private int supplyStatus = -1;
    @Inject
    GoodsBiz goodsPresenter;

    @Override
    public String getEmptyText() {
        return ResourceUtils.getString(R.string.you_currently_have_no_items);
    }

    public GoodsAdapter createGoodsAdapter() {
        return new GoodsAdapter(activity, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return createGoodsAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        placeholderInclude.setVisibility(View.VISIBLE);

        AppUtils.setStatusBarPlaceholder(getActivity(), placeholderContainer);
        loadCategories();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Acts only when the fragment is resumed and becoming visible, installing its own action
        // bar view; setRefreshing(false) runs only while the list is still empty.
        if (isResumed() && menuVisible) {
            initActionBar();
            if (isEmpty()) {
                setRefreshing(false);
            }
        }
    }

    @Override
    public void loadPage(int page) {
        // Passes this fragment both as the first argument and as the GoodsView that receives the
        // results, together with the current filters.
        goodsPresenter.loadGoodsPage(this,userManager.getSupplierId(),page,categoryId,supplyStatus,this);
    }

    public void initActionBar() {
        // The bar view is inflated and wired only once; setActionView still runs on every call.
        if (actionBarView == null) {
            actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_goods, null);
            titleTv = (TextView) actionBarView.findViewById(R.id.goods_tv_title);
            if (selectedCategory != null) {
                titleTv.setText(selectedCategory.getName());
            }
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null list means showCategories never ran, so the tap asks the manager to
                    // load again. The listener registered in loadCategories fills the list once
                    // that load succeeds, and the next tap opens the popup.
                    if (categories == null) {
                        categoryManager.loadCategories();
                        ToastUtils.showShort(R.string.failed_to_load_retry);
                    } else {
                        showCategoryPopup(titleTv);
                    }
                }
            });

            actionBarView.findViewById(R.id.goods_iv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsSearchFragment.start(getActivity());
                }
            });

            actionBarView.findViewById(R.id.goods_iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddGoodsActivity.start(GoodsFragment.this, null, REQUEST_ADD_GOODS);
                }
            });
        }


        setActionView(actionBarView);
    }

    private void loadCategories() {
        // Stays registered until onDestroyView, so a later reload, including one started from a
        // title tap, also refreshes the entries. Failures are ignored here.
        categoryListener = new CategoryManager.CategoryListener() {
            @Override
            public void onCategoriesLoaded(List<Category> categories) {
                showCategories(categories);
            }

            @Override
            public void onLoadFailed() {

            }
        };
        categoryManager.addListener(categoryListener);
        // Registered before this check; when the manager already holds data, the entries are shown
        // at once without a request.
        if (!categoryManager.isLoaded()) {
            categoryManager.loadCategories();
        } else {
            showCategories(categoryManager.getCategories());
        }
    }

    private void showCategories(List<Category> categoryList) {
        // Pseudo categories first: all goods (-1), not supplied (2), supplied (1)
        List<Category> categories = new ArrayList<Category>();
        categories.add(new Category(-1, ResourceUtils.getString(R.string.all_goods)));
        categories.add(new Category(2, ResourceUtils.getString(R.string.not_supply_goods)));
        categories.add(new Category(1, ResourceUtils.getString(R.string.supplied_goods)));
        // A null tree still leaves the three pseudo entries, so the popup always has something to
        // show.
        if (categoryList != null) {
            categories.addAll(categoryList);
        }

        this.categories = categories;
        // Only the first call picks a default, the all-goods entry at index 0; later calls keep
        // the current selection.
        if (selectedCategory == null) {
            this.selectedCategory = this.categories.get(0);
            this.selectedCategory.setSelected(true);

            // The title view exists only after initActionBar; if that has not run yet,
            // initActionBar sets the title from selectedCategory itself.
            if (titleTv != null) {
                titleTv.setText(selectedCategory.getName());
            }
        }

    }

    private void showCategoryPopup(View view) {

        // Built on the first tap only; its adapter wraps the categories list as it stood at that
        // moment.
        if (categoryPopup == null) {
            categoryPopup = new DropDownPopup(getContext()) {
                @Override
                public SimpleListAdapter createAdapter() {
                    return createCategoryAdapter();
                }

                public GoodsCategoryAdapter createCategoryAdapter() {
                    categoryAdapter = new GoodsCategoryAdapter(getActivity(), categories);
                    return categoryAdapter;
                }
            };
            categoryPopup.setItemSelectListener(new DropDownPopup.OnItemSelectListener<Category>() {
                @Override
                public void onItemSelected(int position, Category entity) {
                    if (selectedCategory != null) {
                        // Choosing the current entry again returns before the flags, filters or
                        // list are touched.
                        if (selectedCategory.equals(entity)) {
                            return;
                        }
                        selectedCategory.setSelected(false);
                    }
                    selectedCategory = entity;
                    selectedCategory.setSelected(true);
                    categoryAdapter.notifyDataSetChanged();

                    titleTv.setText(selectedCategory.getName());
                    // Ids 1 and 2 filter by supply status, other ids by real category
                    if (selectedCategory.getId() == -1) {
                        // The all-goods entry clears both filters.
                        categoryId = -1;
                        supplyStatus = -1;
                    } else if (selectedCategory.getId() == 1 || selectedCategory.getId() == 2) {
                        categoryId = -1;
                        supplyStatus = selectedCategory.getId();
                    } else {
                        // For example, a real category with id 35 gives categoryId 35 and
                        // supplyStatus -1, while the not-supplied entry (id 2) gives categoryId -1
                        // and supplyStatus 2.
                        categoryId = selectedCategory.getId();
                        supplyStatus = -1;
                    }
                    // Runs after both filter fields are set, so any page load it starts reads the
                    // new values.
                    setRefreshing(false);
                }
            });

            // The title arrow points up while the popup is open and down once it closes.
            categoryPopup.setDismissListener(new DropDownPopup.PopupStateListener() {
                @Override
                public void onShow() {
                    setTitleIcon(R.drawable.icon_up);
                }

                @Override
                public void onDismiss() {
                    setTitleIcon(R.drawable.icon_dropdown);
                }
            });
        }

        categoryPopup.show(view, 0);
    }

    private void setTitleIcon(int drawableId) {
        Drawable d = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size; the icon sits to the right of the title.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, d, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_GOODS && resultCode == Activity.RESULT_OK) {
            setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is a singleton, so without this it would keep the listener, and through it
        // this fragment, and call back into a destroyed view.
        if (categoryListener != null) {
            categoryManager.removeListener(categoryListener);
        }
    }

    @Override
    public void onResult(List<Product> productList) {
        ((GoodsAdapter) getAdapter()).replaceAll(productList);
        // Scrolls back to position 0 so the replaced items are not shown at the old scroll offset.
        this.getRecyclerView().getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<Product> productList) {
        ((GoodsAdapter)getAdapter()).addAll(productList);

    }

    @Override
    public void onFinish() {
        getRecyclerView().showContent();
        getRecyclerView().endLoadMore();
    }

    /**
     * Events with a null product are ignored. add=true (posted after a delete) drops the row;
     * otherwise the product is inserted or updated in place.
     */
    public void onEvent(GoodsFragment.ProductEvent productEvent) {
        if (productEvent.product != null) {
            if (productEvent.add) {
                // The adapter's own list is changed directly, so the whole adapter is told to
                // redraw.
                getAdapter().getItems().remove(productEvent.product);
                getAdapter().notifyDataSetChanged();
            } else {
                ((GoodsAdapter) getAdapter()).addOrUpdate(productEvent.product);
            }
        }
    }

    /**
     * Carries a product plus a flag that chooses between dropping the row and an in-place update in
     * onEvent.
     */
    public static class ProductEvent {

        private Product product;
        private boolean add;

        public ProductEvent(Product product, boolean add) {
            this.product = product;
            this.add = add;
        }

        public Product getProduct() {
            return product;
        }

        public boolean isAdd() {
            return add;
        }
    }
}
