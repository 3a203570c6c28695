/*
 * Registers a builder under the SearchOrderFragment key that turns a weak fragment reference into
 * a Binding. getComponent creates a new DaggerSearchOrderComponent, and getMethod creates a new
 * SearchOrderFragmentModule.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = SearchOrderFragment.class,
    module = "ok_component_builders")
public class SearchOrderComponentBuilder
    implements me.ele.omniknight.ComponentBuilder<Fragment, SearchOrderComponent, SearchOrderFragmentModule> {
  @Override
  public Binding build(final WeakReference<Fragment> fragmentRef) {
    return new Binding() {
      @Override public Object getComponent() {
        return createComponent();
      }

      @Override public Object getMethod() {
        return createModule();
      }

      public SearchOrderComponent createComponent() {
        // Every call produces a fresh module and component, so two getComponent calls give two
        // separate components.
        return DaggerSearchOrderComponent.builder().setModule(createModule()).build();
      }

      public SearchOrderFragmentModule createModule() {
        // The fragment is read from the weak reference at call time, so a cleared reference passes
        // null into the module.
        return new SearchOrderFragmentModule(fragmentRef.get());
      }
    };
  }
}
