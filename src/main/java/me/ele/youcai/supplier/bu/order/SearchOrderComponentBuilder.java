package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.b_2;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = SearchOrderFragment.class,
    module = "ok_component_builders")
public class SearchOrderComponentBuilder
    implements me.ele.omniknight.c<Fragment, SearchOrderComponent, SearchOrderFragmentModule> {
  @Override
  public b_2 a(final WeakReference<Fragment> fragmentRef) {
    return new b_2() {
      @Override public Object a() {
        return createComponent();
      }

      @Override public Object b() {
        return createModule();
      }

      // Each call builds a new module and component.
      public SearchOrderComponent createComponent() {
        return DaggerSearchOrderComponent.builder().setModule(createModule()).build();
      }

      public SearchOrderFragmentModule createModule() {
        return new SearchOrderFragmentModule(fragmentRef.get());
      }
    };
  }
}
