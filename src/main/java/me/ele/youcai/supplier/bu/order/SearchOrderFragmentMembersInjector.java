/*
 * Injects SearchOrderFragment by first running the BaseFragment injector on the same instance,
 * then setting orderPresenter from the OrderManager provider. Both are stored at construction and
 * reused for each fragment it injects.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;

public final class SearchOrderFragmentMembersInjector implements MembersInjector<SearchOrderFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;
  private final Provider<OrderManager> orderManagerProvider;
  
  public SearchOrderFragmentMembersInjector(MembersInjector<BaseFragment> baseMembersInjector, Provider<OrderManager> orderManagerProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert orderManagerProvider != null;
    this.orderManagerProvider = orderManagerProvider;
  }
  
  @Override 
  public void injectMembers(SearchOrderFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass step runs first. DaggerSearchOrderComponent passes a no-op injector, so it
    // fills nothing there.
    baseMembersInjector.injectMembers(instance);
    // The provider is asked again on every injection. With
    // SearchOrderFragmentModuleProvideOrderManagerFactory, each call returns the container's
    // application-scope OrderManager.
    instance.orderPresenter = orderManagerProvider.get();
  }
  
  public static MembersInjector<SearchOrderFragment> create(MembersInjector<BaseFragment> baseMembersInjector, Provider<OrderManager> orderManagerProvider) {  
    return new SearchOrderFragmentMembersInjector(baseMembersInjector, orderManagerProvider);
  }
}
