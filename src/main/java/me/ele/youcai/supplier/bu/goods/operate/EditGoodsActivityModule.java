/*
 * Dagger module for EditGoodsActivity. It resolves the host activity's ComponentProvider once and
 * returns GoodsBiz as that provider's application-scope singleton on each call.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

@Module
public class EditGoodsActivityModule {

    protected final ComponentProvider componentRegistry;

    public EditGoodsActivityModule(Activity host) {
        componentRegistry = ComponentProvider.forActivity(host);
    }

    @Provides
    public GoodsBiz provideGoodsService() {
        return componentRegistry.getApplicationScope().getSingleton(GoodsBiz.class);
    }
}
