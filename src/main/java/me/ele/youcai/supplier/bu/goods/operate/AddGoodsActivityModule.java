/*
 * Dagger module that supplies GoodsBiz to the add-goods screen by asking the activity's
 * ComponentProvider for its application-scope singleton. The provider is resolved once, in the
 * constructor.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

@Module
public class AddGoodsActivityModule {
  protected final ComponentProvider host;

  public AddGoodsActivityModule(Activity activity) {
    this.host = ComponentProvider.forActivity(activity);
  }

  @Provides
  public GoodsBiz provideGoods() {
    return host.getApplicationScope().getSingleton(GoodsBiz.class);
  }
}
