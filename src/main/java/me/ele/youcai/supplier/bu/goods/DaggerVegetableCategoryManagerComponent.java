/*
 * Builds the injector that fills a CategoryManager's userManager field from a GoodsModule. inject
 * passes the instance to VegetableCategoryManagerMembersInjector, which asks
 * VegetableCategoryManagerUserFactory for a user. That factory calls module.provideUser on every
 * request and throws if it returns null. The Builder must receive a module before build.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerVegetableCategoryManagerComponent implements GoodsComponent {
  private Provider<UserManager> userProvider;
  private MembersInjector<CategoryManager> membersInjector;

  private DaggerVegetableCategoryManagerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both objects are made once per component, yet each inject still calls the module afresh
   * because the factory does not cache.
   */
  private void initialize(final Builder builder) {
    this.userProvider =
        VegetableCategoryManagerUserFactory.create(builder.vegetableCategoryManagerModule);
    this.membersInjector = VegetableCategoryManagerMembersInjector.create(userProvider);
  }

  @Override
  public void inject(CategoryManager categoryManager) {
    membersInjector.injectMembers(categoryManager);
  }

  public static final class Builder {
    private GoodsModule vegetableCategoryManagerModule;

    private Builder() {
    }

    public GoodsComponent build() {
      if (vegetableCategoryManagerModule == null) {
        throw new IllegalStateException("vegetableCategoryManager_DaggerModule must be set");
      }
      return new DaggerVegetableCategoryManagerComponent(this);
    }

    public Builder setVegetableCategoryManagerModule(
        GoodsModule vegetableCategoryManagerModule) {
      if (vegetableCategoryManagerModule == null) {
        throw new NullPointerException("vegetableCategoryManager_DaggerModule");
      }
      this.vegetableCategoryManagerModule = vegetableCategoryManagerModule;
      return this;
    }
  }
}
