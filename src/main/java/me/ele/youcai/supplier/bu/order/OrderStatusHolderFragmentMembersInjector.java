/*
 * Fills the injectable fields of an OrderStatusHolderFragment. The BaseFragment injector runs
 * first, then orderPresenter is taken from the OrderManager provider. The constructor and create
 * both just store the two collaborators, which are reused for every injection.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseFragment;

public final class OrderStatusHolderFragmentMembersInjector implements MembersInjector<OrderStatusHolderFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<OrderManager> orderPresenterProvider;

  public OrderStatusHolderFragmentMembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<OrderManager> orderPresenterProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null argument is stored and
    // surfaces when injection runs.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert orderPresenterProvider != null;
    this.orderPresenterProvider = orderPresenterProvider;
  }

  @Override 
  public void injectMembers(OrderStatusHolderFragment instance) {  
    injectOrderStatusHolderFragment(instance);
  }

  public static MembersInjector<OrderStatusHolderFragment> create(
      MembersInjector<BaseFragment> baseInjector, 
      Provider<OrderManager> orderPresenterProvider) {  
      return new OrderStatusHolderFragmentMembersInjector(baseInjector, orderPresenterProvider);
  }

  public void injectOrderStatusHolderFragment(OrderStatusHolderFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected first. Base-class fields are then injected before the subclass
    // field, and the provider is queried again on every call.
    baseInjector.injectMembers(instance);
    instance.orderPresenter = orderPresenterProvider.get();
  }
}
