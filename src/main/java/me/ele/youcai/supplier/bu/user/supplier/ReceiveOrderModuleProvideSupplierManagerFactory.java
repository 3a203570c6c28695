/*
 * Factory over ReceiveOrderModule.provideSupplierManager: each get() calls the module afresh and
 * throws NullPointerException if it returns null.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import dagger.internal.Factory;

public final class ReceiveOrderModuleProvideSupplierManagerFactory
    implements Factory<SupplierManager> {
  private final ReceiveOrderModule module;

  public ReceiveOrderModuleProvideSupplierManagerFactory(ReceiveOrderModule module) {
    // Checked only with assertions enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SupplierManager get() {
    return provideSupplierManager();
  }

  public SupplierManager provideSupplierManager() {
    SupplierManager provided = module.provideSupplierManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SupplierManager> create(ReceiveOrderModule module) {
    return new ReceiveOrderModuleProvideSupplierManagerFactory(module);
  }
}
