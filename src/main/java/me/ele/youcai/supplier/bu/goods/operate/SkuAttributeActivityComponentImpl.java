/*
 * Dagger component for SkuAttributeActivity. The builder takes a SkuAttributeActivityModule and
 * build() creates the component; initialize connects two factories to
 * SkuAttributeActivityInjector, which inject then runs on the activity.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Injects a GoodsBiz and a UserManager into SkuAttributeActivity. Both come from factories
 * that share the builder's single module.
 */
public final class SkuAttributeActivityComponentImpl
        implements SkuAttributeActivityComponent {
    private Provider<GoodsBiz> goodsManagerProvider;
    private Provider<UserManager> userManagerProvider;
    private MembersInjector<SkuAttributeActivity> activityMembersInjector;

    /**
     * The assert runs only with assertions enabled. build() is the only caller and passes itself,
     * so the builder is not null here.
     */
    private SkuAttributeActivityComponentImpl(SkuAttributeActivityComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static SkuAttributeActivityComponentBuilder builder() {
        return new SkuAttributeActivityComponentBuilder();
    }

    private void initialize(final SkuAttributeActivityComponentBuilder builder) {
        this.goodsManagerProvider = SkuAttributeModuleGoodsFactory.create(builder.module);
        this.userManagerProvider = SkuAttributeModuleUserFactory.create(builder.module);
        // noOp() leaves parent-class fields untouched, so only SkuAttributeActivity's own fields
        // get values.
        this.activityMembersInjector =
                SkuAttributeActivityInjector.create(
                        MembersInjectors.noOp(), goodsManagerProvider, userManagerProvider);
    }

    @Override
    public void inject(SkuAttributeActivity activity) {
        // Every call uses the same injector and providers, so injecting a second activity reuses
        // the first one's module.
        activityMembersInjector.injectMembers(activity);
    }

    public static final class SkuAttributeActivityComponentBuilder {
        private SkuAttributeActivityModule module;

        private SkuAttributeActivityComponentBuilder() {}

        public SkuAttributeActivityComponent build() {
            // Without setModule, build fails here with IllegalStateException.
            if (module == null) {
                throw new IllegalStateException(
                        "skuAttributeActivity_DaggerModule must be set");
            }
            return new SkuAttributeActivityComponentImpl(this);
        }

        public SkuAttributeActivityComponentBuilder setModule(
                SkuAttributeActivityModule module) {
            // A null module is rejected immediately. Repeated calls keep the last module.
            if (module == null) {
                throw new NullPointerException("skuAttributeActivity_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
