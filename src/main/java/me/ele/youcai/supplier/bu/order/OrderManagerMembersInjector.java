/*
 * Fills OrderManager's cache field from a StatusBarOrderCache provider, calling the provider again
 * on each injection.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderManagerMembersInjector implements MembersInjector<OrderManager> {
  private final Provider<StatusBarOrderCache> cacheProvider;
  
  public OrderManagerMembersInjector(Provider<StatusBarOrderCache> cacheProvider) {  
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }
  
  @Override 
  public void injectMembers(OrderManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the cache field is set here. The listener and other state come from the constructor, so
    // a null cache would surface only when the status-bar methods run.
    instance.cache = cacheProvider.get();
  }
  
  public static MembersInjector<OrderManager> create(Provider<StatusBarOrderCache> cacheProvider) {  
    return new OrderManagerMembersInjector(cacheProvider);
  }
}
