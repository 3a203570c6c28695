/*
 * Supplies CategoryManager instances. Each get builds a new one and runs the members injector on
 * it before returning it, so no instance is cached or shared.
 */
package me.ele.youcai.supplier.bu.goods;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VegetableCategoryManagerFactory implements Factory<CategoryManager> {
  private final MembersInjector<CategoryManager> membersInjector;

  public VegetableCategoryManagerFactory(MembersInjector<CategoryManager> membersInjector) {
    // Asserts a non-null injector, since createInstance calls it on every object it builds.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CategoryManager get() {
    return createInstance();
  }

  public CategoryManager createInstance() {
    CategoryManager instance = new CategoryManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CategoryManager> create(
      MembersInjector<CategoryManager> membersInjector) {
    return new VegetableCategoryManagerFactory(membersInjector);
  }
}
