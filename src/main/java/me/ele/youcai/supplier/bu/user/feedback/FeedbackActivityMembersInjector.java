/*
 * Fills FeedbackActivity's injected fields. The base injector runs first for the inherited
 * members, then the user field is set from the provider. The provider is asked again on each
 * injection, so every call sets the field afresh.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final MembersInjector<BaseLoadingActivity> baseMembersInjector;
  private final Provider<UserManager> userProvider;

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectActivity(instance);
  }

  public FeedbackActivityMembersInjector(
      MembersInjector<BaseLoadingActivity> baseMembersInjector, 
      Provider<UserManager> userProvider) {  
    // These asserts only fire with assertions enabled; otherwise a null argument shows up as an
    // exception on first injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public void injectActivity(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base first, so superclass fields are in place before the subclass field.
    baseMembersInjector.injectMembers(instance);
    instance.user = userProvider.get();
  }

  public static MembersInjector<FeedbackActivity> create(
      MembersInjector<BaseLoadingActivity> baseMembersInjector, 
      Provider<UserManager> userProvider) {  
    return new FeedbackActivityMembersInjector(baseMembersInjector, userProvider);
  }
}
