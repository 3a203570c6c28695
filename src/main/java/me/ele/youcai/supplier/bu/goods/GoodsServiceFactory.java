/*
 * Creates a GoodsBiz through its no-argument constructor and fills its injected fields with the
 * members injector before returning it. Each get() returns a new instance, so any sharing depends
 * on how the caller stores the result.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GoodsServiceFactory implements Factory<GoodsBiz> {
  private final MembersInjector<GoodsBiz> goodsBizMembersInjector;

  public GoodsServiceFactory(MembersInjector<GoodsBiz> goodsBizMembersInjector) {
    assert goodsBizMembersInjector != null;
    this.goodsBizMembersInjector = goodsBizMembersInjector;
  }

  @Override public GoodsBiz get() {
    GoodsBiz instance = new GoodsBiz();
    goodsBizMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GoodsBiz> create(MembersInjector<GoodsBiz> goodsBizMembersInjector) {
    return new GoodsServiceFactory(goodsBizMembersInjector);
  }
}
