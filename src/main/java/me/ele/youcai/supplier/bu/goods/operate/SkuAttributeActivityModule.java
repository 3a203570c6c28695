/*
 * Dagger module supplying GoodsBiz and UserManager to SkuAttributeActivity. Both are
 * application-scope singletons fetched through the ComponentProvider that the constructor resolves
 * once from the activity.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class SkuAttributeActivityModule {
  protected final ComponentProvider host;

  public SkuAttributeActivityModule(Activity activity) {
    this.host = ComponentProvider.forActivity(activity);
  }

  @Provides
  public GoodsBiz provideGoods() {
    return host.getApplicationScope().getSingleton(GoodsBiz.class);
  }

  /**
   * Same lookup as provideGoods, keyed by UserManager.class.
   */
  @Provides
  public UserManager provideUser() {
    return host.getApplicationScope().getSingleton(UserManager.class);
  }
}
