/*
 * Injects an EditGoodsActivity. The Builder requires an EditGoodsActivityModule, and initialize
 * builds a GoodsBiz provider from EditGoodsModuleGoodsFactory plus an
 * EditGoodsActivity_MembersInjector over a no-op base injector. inject then hands the activity to
 * that injector.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;

public final class EditGoodsActivityComponentImpl implements EditGoodsActivityComponent {
  private Provider<GoodsBiz> goodsProvider;

  private MembersInjector<EditGoodsActivity> injector;

  private EditGoodsActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.goodsProvider = EditGoodsModuleGoodsFactory.create(builder.module);
    // The provider is unscoped, so each inject call goes through the module again for GoodsBiz.
    this.injector = EditGoodsActivity_MembersInjector.create(MembersInjectors.noOp(), goodsProvider);
  }

  @Override
  public void inject(EditGoodsActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class Builder {
    private EditGoodsActivityModule module;

    private Builder() {
    }

    public EditGoodsActivityComponent build() {
      // Calling build() without a module fails here, not at inject time.
      if (module == null) {
        throw new IllegalStateException("editGoodsActivity_DaggerModule must be set");
      }
      return new EditGoodsActivityComponentImpl(this);
    }

    public Builder setModule(EditGoodsActivityModule editGoodsActivity_DaggerModule) {
      // A null module is rejected at once.
      if (editGoodsActivity_DaggerModule == null) {
        throw new NullPointerException("editGoodsActivity_DaggerModule");
      }
      this.module = editGoodsActivity_DaggerModule;
      return this;
    }
  }
}
