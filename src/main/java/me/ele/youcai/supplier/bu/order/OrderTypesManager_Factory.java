/*
 * Dagger factory that returns a new StatusBarOrderCache on every get call, through one shared enum
 * instance.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.internal.Factory;

public enum OrderTypesManager_Factory implements Factory<StatusBarOrderCache> {
  INSTANCE;

  @Override
  public StatusBarOrderCache get() {
    return new StatusBarOrderCache();
  }

  public static Factory<StatusBarOrderCache> create() {
    return INSTANCE;
  }
}
