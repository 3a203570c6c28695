/*
 * Turns a weakly held fragment into a Binding that builds the fragment's Dagger component and
 * module on demand. Each getMethod call and each component build creates a new
 * FlatCategoryFragmentModule, so the module returned by getMethod is never the instance inside the
 * component.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = FlatCategoryFragment.class, module = "ok_component_builders")
public class FlatCategoryFragmentBuilder implements
    ComponentBuilder<Fragment, FlatCategoryFragmentComponent, FlatCategoryFragmentModule> {
  @Override
  public Binding build(final WeakReference<Fragment> fragment) {
    return new Binding() {
      @Override
      public Object getComponent() {
        return createComponent();
      }

      @Override
      public Object getMethod() {
        return createModule();
      }

      public FlatCategoryFragmentComponent createComponent() {
        return FlatCategoryFragmentComponentImpl.builder()
            .setModule(createModule())
            .build();
      }

      public FlatCategoryFragmentModule createModule() {
        // The fragment is read from the weak reference only at this point, so if it has already
        // been collected the module receives null.
        return new FlatCategoryFragmentModule(fragment.get());
      }
    };
  }
}
