/*
 * Supplies the goods and user services for fragment injection by looking each one up as an
 * application-scope singleton through a helper built from the fragment. Neither method caches its
 * result, so each call repeats the lookup.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

@Module
public class OperateGoodsModule {

    protected final ComponentProvider helper;

    public OperateGoodsModule(Fragment fragment) {
        this.helper = ComponentProvider.forFragment(fragment);
    }

    @Provides
    public GoodsBiz provideGoodsService() {
        return this.helper.getApplicationScope().getSingleton(GoodsBiz.class);
    }

    @Provides
    public UserManager provideUserService() {
        return this.helper.getApplicationScope().getSingleton(UserManager.class);
    }
}
