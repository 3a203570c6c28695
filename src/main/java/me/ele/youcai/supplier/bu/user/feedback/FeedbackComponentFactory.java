/*
 * Builds FeedbackComponent for a FeedbackActivity held by weak reference. Each call to
 * getComponent or getMethod creates a new module, and getComponent also a new component, so
 * nothing is shared between calls.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = FeedbackActivity.class, module = "ok_component_builders")
public class FeedbackComponentFactory implements ComponentBuilder<Activity, FeedbackComponent, FeedbackModule> {
  @Override
  public Binding<FeedbackComponent, FeedbackModule> build(final WeakReference<Activity> activity) {
    return new Binding<FeedbackComponent, FeedbackModule>() {
      @Override
      public FeedbackComponent getComponent() {
        return buildComponent();
      }

      @Override
      public FeedbackModule getMethod() {
        return createModule();
      }

      public FeedbackComponent buildComponent() {
        return DaggerFeedbackComponent.builder()
            .module(createModule())
            .build();
      }

      public FeedbackModule createModule() {
        // Reads the weak reference at call time, so once the activity is collected the module
        // receives null.
        return new FeedbackModule(activity.get());
      }
    };
  }
}
