/*
 * Creates OrderManager instances for Dagger: it constructs a new manager and runs the members
 * injector on it, so each get returns a separate instance with its cache field set.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OrderManagerFactory implements Factory<OrderManager> {
  private final MembersInjector<OrderManager> orderManagerMembersInjector;
  
  public OrderManagerFactory(MembersInjector<OrderManager> orderManagerMembersInjector) {  
    assert orderManagerMembersInjector != null;
    this.orderManagerMembersInjector = orderManagerMembersInjector;
  }
  
  @Override 
  public OrderManager get() {  
    // The no-argument constructor installs the no-op listener first. Injection then sets cache, so
    // the returned object has both.
    OrderManager instance = new OrderManager();
    orderManagerMembersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<OrderManager> create(MembersInjector<OrderManager> orderManagerMembersInjector) {  
    return new OrderManagerFactory(orderManagerMembersInjector);
  }
}
