/*
 * Injects an AddGoodsActivity. The Builder demands a module, initialize turns it into a GoodsBiz
 * factory and an AddGoodsActivityInjector, and inject hands the activity to that injector. The
 * BaseLoadingActivity part is a no-op injector, so only goodsManager gets set.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;

public final class AddGoodsActivityComponentImpl implements AddGoodsComponent {
  private Provider<GoodsBiz> goodsProvider;

  private MembersInjector<AddGoodsActivity> injector;

  private AddGoodsActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The factory adds no caching, so every inject call asks the module for GoodsBiz again.
    this.goodsProvider = AddGoodsModuleGoodsFactory.create(builder.module);
    this.injector = AddGoodsActivityInjector.create(MembersInjectors.<BaseLoadingActivity>noOp(), goodsProvider);
  }

  @Override
  public void inject(AddGoodsActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class Builder {
    private AddGoodsActivityModule module;

    private Builder() {
    }

    public AddGoodsComponent build() {
      // Calling build() before setModule fails here rather than later at inject time.
      if (module == null) {
        throw new IllegalStateException("addGoodsActivity_DaggerModule must be set");
      }
      return new AddGoodsActivityComponentImpl(this);
    }

    public Builder setModule(AddGoodsActivityModule addGoodsActivity_DaggerModule) {
      if (addGoodsActivity_DaggerModule == null) {
        throw new NullPointerException("addGoodsActivity_DaggerModule");
      }
      this.module = addGoodsActivity_DaggerModule;
      return this;
    }
  }
}
