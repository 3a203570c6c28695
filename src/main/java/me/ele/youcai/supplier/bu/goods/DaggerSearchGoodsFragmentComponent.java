/*
 * Builds the injector for GoodsSearchFragment from the GoodsList factories and members injector.
 * The Builder collects a GoodsListModule, and build checks it and runs initialize. initialize
 * creates both providers and then the injector that consumes them, and inject hands each fragment
 * to that injector.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Injects GoodsSearchFragment through GoodsListComponent. Both providers come from the GoodsListModule
 * set on the builder.
 */
public final class DaggerSearchGoodsFragmentComponent implements GoodsListComponent {
  private Provider<GoodsBiz> goodsProvider;
  private Provider<UserManager> userProvider;
  private MembersInjector<GoodsSearchFragment> searchMembersInjector;

  private DaggerSearchGoodsFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.goodsProvider =
        GoodsListServiceFactory.create(builder.searchGoodsFragmentModule);
    this.userProvider =
        GoodsListUserFactory.create(builder.searchGoodsFragmentModule);
    // The no-op injector stands for the supertype, so only GoodsSearchFragment's own fields get the
    // goods and user providers.
    this.searchMembersInjector =
        GoodsListMembersInjector.create(
            MembersInjectors.noOp(), goodsProvider, userProvider);
  }

  @Override
  public void inject(GoodsSearchFragment searchGoodsFragment) {
    // Every call goes to the one injector built in initialize, so repeated injections reuse the
    // same providers.
    searchMembersInjector.injectMembers(searchGoodsFragment);
  }

  public static final class Builder {
    private GoodsListModule searchGoodsFragmentModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when setSearchGoodsFragmentModule was never called, so no
     * component exists without its module.
     */
    public GoodsListComponent build() {
      if (searchGoodsFragmentModule == null) {
        throw new IllegalStateException("searchGoodsFragment_DaggerModule must be set");
      }
      return new DaggerSearchGoodsFragmentComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, so the later check in build only catches a
     * setter that was skipped.
     */
    public Builder setSearchGoodsFragmentModule(GoodsListModule searchGoodsFragmentModule) {
      if (searchGoodsFragmentModule == null) {
        throw new NullPointerException("searchGoodsFragment_DaggerModule");
      }
      this.searchGoodsFragmentModule = searchGoodsFragmentModule;
      return this;
    }
  }
}
