/*
 * Adapts FeedbackModule.provideUser to a Factory. Each get calls the module again, with no
 * caching, and a null result is rejected with an exception instead of reaching the injected field.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import dagger.internal.Factory;

import me.ele.youcai.supplier.biz.user.UserManager;

public final class ProvideUserFactory implements Factory<UserManager> {
  private final FeedbackModule module;

  @Override
  public UserManager get() {
    return createUser();
  }

  public ProvideUserFactory(FeedbackModule module) {  
    assert module != null;
    this.module = module;
  }

  public UserManager createUser() {
    UserManager result = module.provideUser();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UserManager> create(FeedbackModule module) {  
    return new ProvideUserFactory(module);
  }
}
