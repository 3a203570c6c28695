/*
 * Provides the GoodsBiz service, CategoryManager and UserManager to GoodsFragment's injector. The
 * ComponentProvider is created from the fragment, but every provider method reads from its
 * application scope. Each value is therefore the application-scoped singleton, not one tied to
 * this fragment.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class GoodsFragmentModule {

    protected final ComponentProvider registry;

    public GoodsFragmentModule(Fragment fragment) {
        registry = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public GoodsBiz provideService() {
        return registry.getApplicationScope().getSingleton(GoodsBiz.class);
    }

    @Provides
    public CategoryManager provideCategoryManager() {
        return registry.getApplicationScope().getSingleton(CategoryManager.class);
    }

    @Provides
    public UserManager provideUser() {
        return registry.getApplicationScope().getSingleton(UserManager.class);
    }
}
