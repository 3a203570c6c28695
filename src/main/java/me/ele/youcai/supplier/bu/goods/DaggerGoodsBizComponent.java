/*
 * Builds the injector that fills a GoodsBiz by wiring a user provider, made from the
 * ApplicationModule set on the Builder, into a members injector. A module must be set on the
 * Builder before build; the constructor then runs initialize once, and injectGoods can be called
 * any number of times.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerGoodsBizComponent implements GoodsBizComponent {
  private Provider<UserManager> userProvider;
  private MembersInjector<GoodsBiz> goodsMembersInjector;

  private DaggerGoodsBizComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The user provider is created first because the members injector is built from it and keeps it.
   */
  private void initialize(final Builder builder) {
    this.userProvider = ApplicationUserFactory.create(builder.goodsBizModule);
    this.goodsMembersInjector = GoodsServiceMembersInjector.create(userProvider);
  }

  @Override
  public void injectGoods(GoodsBiz goods) {
    goodsMembersInjector.injectMembers(goods);
  }

  public static final class Builder {
    private ApplicationModule goodsBizModule;

    private Builder() {
    }

    public GoodsBizComponent build() {
      if (goodsBizModule == null) {
        throw new IllegalStateException("goodsBiz_DaggerModule must be set");
      }
      return new DaggerGoodsBizComponent(this);
    }

    public Builder setGoodsBizModule(ApplicationModule goodsBizModule) {
      if (goodsBizModule == null) {
        throw new NullPointerException("goodsBiz_DaggerModule");
      }
      this.goodsBizModule = goodsBizModule;
      return this;
    }
  }
}
