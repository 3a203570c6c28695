/*
 * Wires two factories over one OperateGoodsModule into OperateGoodsFragmentInjector. On inject,
 * that injector fills OperateGoodsFragment's GoodsBiz and UserManager fields.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;

/**
 * Injects GoodsBiz and UserManager into OperateGoodsFragment. build() must have a module
 * first.
 */
public final class OperateGoodsFragmentComponentImpl implements OperateGoodsComponent {
    private Provider<GoodsBiz> goodsManagerProvider;

    private Provider<UserManager> userManagerProvider;

    private MembersInjector<OperateGoodsFragment> fragmentMembersInjector;

    private OperateGoodsFragmentComponentImpl(OperateGoodsFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static OperateGoodsFragmentComponentBuilder builder() {
        return new OperateGoodsFragmentComponentBuilder();
    }

    private void initialize(final OperateGoodsFragmentComponentBuilder builder) {

        // Both providers read from the same builder module, so each injection asks that one module
        // for both values.
        this.goodsManagerProvider = ProvideGoodsServiceFactory.create(builder.module);

        this.userManagerProvider = ProvideUserServiceFactory.create(builder.module);

        this.fragmentMembersInjector =
                OperateGoodsFragmentInjector.create(
                        MembersInjectors.noOp(), goodsManagerProvider, userManagerProvider);
    }

    @Override
    public void inject(OperateGoodsFragment fragment) {
        // Providers and injector are fixed at construction, so one component can inject several
        // fragments, all reading the same module.
        fragmentMembersInjector.injectMembers(fragment);
    }

    public static final class OperateGoodsFragmentComponentBuilder {
        private OperateGoodsModule module;

        private OperateGoodsFragmentComponentBuilder() {
        }

        /**
         * The result is typed as the OperateGoodsComponent interface, not as this class.
         */
        public OperateGoodsComponent build() {
            if (module == null) {
                throw new IllegalStateException("operateGoodsFragment_DaggerModule must be set");
            }
            return new OperateGoodsFragmentComponentImpl(this);
        }

        public OperateGoodsFragmentComponentBuilder setModule(OperateGoodsModule module) {
            // Null is refused at once with a NullPointerException naming the module. Calling again
            // replaces it.
            if (module == null) {
                throw new NullPointerException("operateGoodsFragment_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
