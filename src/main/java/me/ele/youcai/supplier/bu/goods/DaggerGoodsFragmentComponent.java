/*
 * Builds the injector for GoodsFragment. It takes GoodsBiz, UserManager and CategoryManager
 * providers from one GoodsFragmentModule and hands all three to a single members injector. Callers
 * set the module on the Builder, call build, then pass each fragment to inject. build throws
 * IllegalStateException if no module was set, and the setter rejects null with
 * NullPointerException.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerGoodsFragmentComponent implements GoodsFragmentComponent {
  private Provider<GoodsBiz> goodsProvider;
  private Provider<UserManager> userProvider;
  private Provider<CategoryManager> vegetableProvider;
  private MembersInjector<GoodsFragment> fragmentMembersInjector;

  private DaggerGoodsFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three providers read the same module instance. They are made before the injector, which
   * captures them. The no-op injector fills the supertype's slot, so only GoodsFragment's own
   * fields are set.
   */
  private void initialize(final Builder builder) {
    this.goodsProvider =
        GoodsFragmentServiceFactory.create(builder.goodsFragmentModule);
    this.userProvider =
        GoodsFragmentUserFactory.create(builder.goodsFragmentModule);
    this.vegetableProvider =
        GoodsFragmentCategoryFactory.create(builder.goodsFragmentModule);
    this.fragmentMembersInjector =
        GoodsFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            goodsProvider,
            userProvider,
            vegetableProvider);
  }

  @Override
  public void inject(GoodsFragment goodsFragment) {
    fragmentMembersInjector.injectMembers(goodsFragment);
  }

  public static final class Builder {
    private GoodsFragmentModule goodsFragmentModule;

    private Builder() {
    }

    public GoodsFragmentComponent build() {
      if (goodsFragmentModule == null) {
        throw new IllegalStateException("goodsFragment_DaggerModule must be set");
      }
      return new DaggerGoodsFragmentComponent(this);
    }

    public Builder setGoodsFragmentModule(GoodsFragmentModule goodsFragmentModule) {
      if (goodsFragmentModule == null) {
        throw new NullPointerException("goodsFragment_DaggerModule");
      }
      this.goodsFragmentModule = goodsFragmentModule;
      return this;
    }
  }
}
