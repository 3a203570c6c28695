/*
 * Dagger module for FlatCategoryFragment. It resolves the host fragment's ComponentProvider once
 * and serves CategoryManager as that provider's application-scope singleton.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.bu.goods.CategoryManager;

@Module
public class FlatCategoryFragmentModule {

    protected final ComponentProvider componentRegistry;

    public FlatCategoryFragmentModule(Fragment host) {
        componentRegistry = ComponentProvider.forFragment(host);
    }

    @Provides
    public CategoryManager provideCategoryManager() {
        return componentRegistry.getApplicationScope().getSingleton(CategoryManager.class);
    }
}
