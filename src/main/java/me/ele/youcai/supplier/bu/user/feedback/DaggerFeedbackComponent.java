/*
 * Wires FeedbackActivity's injection: a builder takes a FeedbackModule, the component turns it
 * into a UserManager provider and a members injector, and inject hands the activity to that
 * injector. The module must be supplied before build, or no component is made.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<UserManager> userProvider;
  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  /**
   * Private, so components come only through builder(); the assert checks the builder only when
   * assertions are enabled.
   */
  private DaggerFeedbackComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The provider must exist before the injector, which captures it; the base injector is a no-op,
   * so no BaseLoadingActivity fields are filled here.
   */
  private void initialize(final Builder builder) {  
    this.userProvider = ProvideUserFactory.create(builder.feedbackActivity_DaggerModule);
    this.feedbackActivityMembersInjector = FeedbackActivityMembersInjector.create(MembersInjectors.<BaseLoadingActivity>noOp(), userProvider);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FeedbackModule feedbackActivity_DaggerModule;
  
    private Builder() {  
    }
  
    public FeedbackComponent build() {  
      // Fails at build time rather than later, when inject would ask a missing module for the
      // user.
      if (feedbackActivity_DaggerModule == null) {
        throw new IllegalStateException("feedbackActivity_DaggerModule must be set");
      }
      return new DaggerFeedbackComponent(this);
    }
  
    public Builder module(FeedbackModule feedbackActivity_DaggerModule) {  
      if (feedbackActivity_DaggerModule == null) {
        throw new NullPointerException("feedbackActivity_DaggerModule");
      }
      this.feedbackActivity_DaggerModule = feedbackActivity_DaggerModule;
      return this;
    }
  }
}
