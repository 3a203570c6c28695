/*
 * Keeps the supplier's product category tree in memory and in preferences, indexed by id for
 * direct lookup. The constructor restores the cached list stored under "VegetableCategory".
 * loadCategories fetches a fresh tree from the server, stores it in memory and in preferences,
 * then tells each registered listener whether it succeeded or failed. setCategories is the only
 * place the list is assigned, and it rebuilds the id index each time, so getCategoryById stays in
 * step with getCategories. isLoaded is false only while the list is null.
 */
package me.ele.youcai.supplier.bu.goods;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.supplier.base.BaseApplication;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Category;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.ProductApi;

import retrofit2.Response;

@Singleton
public class CategoryManager {

    /**
     * Filled by member injection after the constructor returns, so the constructor must not use
     * it; only loadCategories reads it.
     */
    @Inject
    UserManager userManager;

    private List<Category> categories;
    /**
     * Holds every node of the tree at any depth, plus the synthetic root under id 0.
     */
    private SparseArray<Category> categoryById = new SparseArray<Category>();

    private List<CategoryListener> listeners = new ArrayList<>();

    @Inject
    public CategoryManager() {
        setCategories(PrefsUtils.getList("VegetableCategory", Category.class));
    }

    public void loadCategories() {
        long accountId = userManager.getSupplierId();
        // With no supplier id (0), no request is made and no listener is called.
        if (accountId != 0) {
            GateRestAdapter.createService(ProductApi.class)
                    .getTreeCategory(accountId, new HttpCallback<List<Category>>(BaseApplication.instance) {
                        @Override
                        public void onSuccess(List<Category> result, Response response, int requestCode, String message) {
                            // Stored before the listeners run, so a listener that calls
                            // getCategories or getCategoryById already sees the new tree.
                            saveCategories(result);
                            for (CategoryListener listener : listeners) {
                                listener.onCategoriesLoaded(result);
                            }
                        }

                        @Override
                        public void onRequestFailed() {
                            for (CategoryListener listener : listeners) {
                                listener.onLoadFailed();
                            }
                        }
                    });
        }
    }

    private void saveCategories(List<Category> categories) {
        setCategories(categories);
        PrefsUtils.putList("VegetableCategory", categories);
    }

    public List<Category> getCategories() {
        return categories;
    }

    private void setCategories(List<Category> categories) {
        this.categories = categories;
        categoryById.clear();
        // Index the whole tree under a synthetic root with id 0
        Category root = new Category(0);
        // With a null list, such as when nothing was cached, the walk indexes only the root.
        root.setChildren(categories);
        indexCategory(root);
    }

    private void indexCategory(Category category) {
        // SparseArray.append replaces an existing key, so if two nodes share an id, the one
        // visited later in this depth-first walk wins; a real category with id 0 would replace the
        // synthetic root.
        categoryById.append(category.getId(), category);
        List<Category> children = category.getChildren();
        if (children != null) {
            for (Category child : children) {
                if (child != null) {
                    indexCategory(child);
                }
            }
        }
    }

    public Category getCategoryById(int id) {
        return categoryById.get(id);
    }

    public boolean isLoaded() {
        return categories != null;
    }

    public void addListener(CategoryListener listener){
        listeners.add(listener);
    }

    public void removeListener(CategoryListener listener){
        listeners.remove(listener);
    }

    public interface CategoryListener{

        void onCategoriesLoaded(List<Category> categories);

        void onLoadFailed();
    }
}
