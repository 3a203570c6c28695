/*
 * Declares the Dagger component that injects FeedbackActivity from FeedbackModule, scoped per
 * activity and registered under the activity's class.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(classKey = FeedbackActivity.class, module = "ok_components")
@Component(modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity feedbackActivity);
}
