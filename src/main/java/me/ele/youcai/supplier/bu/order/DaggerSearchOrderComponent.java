/*
 * Builds the component that injects SearchOrderFragment. The builder requires a
 * SearchOrderFragmentModule. initialize turns that module into an OrderManager provider through
 * SearchOrderFragmentModuleProvideOrderManagerFactory and gives it to
 * SearchOrderFragmentMembersInjector. inject then runs that injector, which sets the fragment's
 * orderPresenter from the provider each time.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSearchOrderComponent implements SearchOrderComponent {
  private Provider<OrderManager> orderManagerProvider;
  private MembersInjector<SearchOrderFragment> searchOrderFragmentMembersInjector;
  
  private DaggerSearchOrderComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    this.orderManagerProvider = SearchOrderFragmentModuleProvideOrderManagerFactory.create(builder.module);
    // The base injector is MembersInjectors.noOp(), so nothing declared in BaseFragment is
    // injected by this component.
    this.searchOrderFragmentMembersInjector = SearchOrderFragmentMembersInjector.create(MembersInjectors.noOp(), orderManagerProvider);
  }
  
  @Override
  public void inject(SearchOrderFragment orderListFragment) {
    searchOrderFragmentMembersInjector.injectMembers(orderListFragment);
  }
  
  public static final class Builder {
    private SearchOrderFragmentModule module;
    private Builder() {  
    }
    
    /**
     * build throws IllegalStateException unless setModule has been given a non-null module,
     * because there is no default module.
     */
    public SearchOrderComponent build() {  
      if (module == null) {
        throw new IllegalStateException("searchOrderFragment_DaggerModule must be set");
      }
      return new DaggerSearchOrderComponent(this);
    }
    
    public Builder setModule(SearchOrderFragmentModule module) {
      if (module == null) {
        throw new NullPointerException("searchOrderFragment_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
