/*
 * Provides the GoodsBiz service and UserManager for the search fragment's injector. Both come from
 * the application scope of a ComponentProvider created for the fragment, so they are
 * application-scoped singletons.
 */
package me.ele.youcai.supplier.bu.goods;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class GoodsListModule {

    protected final ComponentProvider registry;

    public GoodsListModule(Fragment fragment) {
        registry = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public GoodsBiz provideService() {
        return registry.getApplicationScope().getSingleton(GoodsBiz.class);
    }

    @Provides
    public UserManager provideUser() {
        return registry.getApplicationScope().getSingleton(UserManager.class);
    }

}
