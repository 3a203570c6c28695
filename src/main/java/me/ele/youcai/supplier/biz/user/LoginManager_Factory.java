/*
 * Dagger factory that constructs a LoginManager and then fills its injected fields through the
 * given members injector.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoginManager_Factory implements Factory<LoginManager> {
  private final MembersInjector<LoginManager> membersInjector;

  public LoginManager_Factory(MembersInjector<LoginManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginManager get() {
    return provideInstance();
  }

  public LoginManager provideInstance() {
    // Each get() builds a new instance. Sharing one LoginManager is up to whatever holds this
    // factory.
    LoginManager instance = new LoginManager();
    // Injection follows construction, so repository is still null while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginManager> create(MembersInjector<LoginManager> membersInjector) {
    return new LoginManager_Factory(membersInjector);
  }
}
