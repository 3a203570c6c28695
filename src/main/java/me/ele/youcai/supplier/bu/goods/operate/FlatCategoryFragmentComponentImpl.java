/*
 * Dagger component for FlatCategoryFragment, built by hand. Its builder needs a
 * FlatCategoryFragmentModule; initialize wraps that module in a CategoryManager factory, and
 * inject hands the fragment to FlatCategoryFragment_MembersInjector with that factory.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.bu.goods.CategoryManager;

public final class FlatCategoryFragmentComponentImpl implements FlatCategoryFragmentComponent {
    private Provider<CategoryManager> categoryManagerProvider;

    private MembersInjector<FlatCategoryFragment> fragmentMembersInjector;

    private FlatCategoryFragmentComponentImpl(FlatCategoryFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static FlatCategoryFragmentComponentBuilder builder() {
        return new FlatCategoryFragmentComponentBuilder();
    }

    private void initialize(final FlatCategoryFragmentComponentBuilder builder) {

        // Each get on this provider asks the module again; this component adds no caching.
        this.categoryManagerProvider = FlatCategoryFragmentModuleGoodsFactory.create(builder.module);

        this.fragmentMembersInjector =
                FlatCategoryFragment_MembersInjector.create(
                        MembersInjectors.noOp(), categoryManagerProvider);
    }

    @Override
    public void inject(FlatCategoryFragment fragment) {
        fragmentMembersInjector.injectMembers(fragment);
    }

    public static final class FlatCategoryFragmentComponentBuilder {
        private FlatCategoryFragmentModule module;

        private FlatCategoryFragmentComponentBuilder() {
        }

        public FlatCategoryFragmentComponent build() {
            // Fails fast when setModule was never called.
            if (module == null) {
                throw new IllegalStateException("flatCategoryFragment_DaggerModule must be set");
            }
            return new FlatCategoryFragmentComponentImpl(this);
        }

        public FlatCategoryFragmentComponentBuilder setModule(FlatCategoryFragmentModule module) {
            // Null is refused. A later call replaces the module.
            if (module == null) {
                throw new NullPointerException("flatCategoryFragment_DaggerModule");
            }
            this.module = module;
            return this;
        }
    }
}
