/*
 * Fills the injected fields of a RecognizanceFragment. It first runs the injector supplied for
 * BaseListFragment, then sets the user field from the UserManager provider. Both collaborators are
 * fixed at construction, normally through create.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Recognizance;

public final class RecognizanceFragment_MembersInjector implements MembersInjector<RecognizanceFragment> {
  private final MembersInjector<BaseListFragment> membersInjector;

  private final Provider<UserManager> userProvider;

  public RecognizanceFragment_MembersInjector(
      MembersInjector<BaseListFragment> membersInjector,
      Provider<UserManager> userProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null collaborator
    // shows up only on the first injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(RecognizanceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first, so the subclass field is set after anything the base injector
    // does.
    membersInjector.injectMembers(instance);
    instance.user = userProvider.get();
  }

  public static MembersInjector<RecognizanceFragment> create(
      MembersInjector<BaseListFragment> membersInjector,
      Provider<UserManager> userProvider) {
    return new RecognizanceFragment_MembersInjector(membersInjector, userProvider);
  }
}
