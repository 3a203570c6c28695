/*
 * Dagger factory that creates a new BackdoorHandler on each get() and runs the members injector on
 * it. accountService and userManager are therefore set before the instance is returned.
 */
package me.ele.youcai.supplier.component;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackdoorHandlerFactory implements Factory<BackdoorHandler> {
  private final MembersInjector<BackdoorHandler> membersInjector;

  public BackdoorHandlerFactory(MembersInjector<BackdoorHandler> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BackdoorHandler get() {
    BackdoorHandler instance = new BackdoorHandler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackdoorHandler> create(MembersInjector<BackdoorHandler> membersInjector) {
    return new BackdoorHandlerFactory(membersInjector);
  }
}
