/*
 * Creates a SupplierManager with its no-argument constructor and then runs the members injector on
 * it, so every instance returned already has user set. Nothing is cached, so each get() builds a
 * new one.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SupplierManagerFactory implements Factory<SupplierManager> {
  private final MembersInjector<SupplierManager> injector;

  public SupplierManagerFactory(MembersInjector<SupplierManager> injector) {
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public SupplierManager get() {
    return createManager();
  }

  public SupplierManager createManager() {
    SupplierManager supplierManager = new SupplierManager();
    injector.injectMembers(supplierManager);
    return supplierManager;
  }

  public static Factory<SupplierManager> create(MembersInjector<SupplierManager> injector) {
    return new SupplierManagerFactory(injector);
  }
}
