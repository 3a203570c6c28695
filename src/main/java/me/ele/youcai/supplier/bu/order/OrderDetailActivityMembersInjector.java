/*
 * Fills the injectable fields of an OrderDetailActivity. The BaseLoadingActivity injector runs
 * first, then orderLoader is set from the OrderManager provider. The constructor and create both
 * just store the two collaborators, which are reused for every injection.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;

public final class OrderDetailActivityMembersInjector implements MembersInjector<OrderDetailActivity> {
  private final MembersInjector<BaseLoadingActivity> baseInjector;
  private final Provider<OrderManager> presenterProvider;

  public OrderDetailActivityMembersInjector(MembersInjector<BaseLoadingActivity> baseInjector,
      Provider<OrderManager> presenterProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails only when injection runs.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override 
  public void injectMembers(OrderDetailActivity instance) {  
    injectOrderDetailActivity(instance);
  }

  public static MembersInjector<OrderDetailActivity> create(
      MembersInjector<BaseLoadingActivity> baseInjector, 
      Provider<OrderManager> presenterProvider) {  
      return new OrderDetailActivityMembersInjector(baseInjector, presenterProvider);
  }

  public void injectOrderDetailActivity(OrderDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass field, and the provider is asked again on
    // each injection.
    baseInjector.injectMembers(instance);
    instance.orderLoader = presenterProvider.get();
  }
}
