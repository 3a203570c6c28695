/*
 * Declares the fragment-scope component, built from SearchOrderFragmentModule and registered under
 * the SearchOrderFragment key, that injects that fragment.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.rc.RegistryModule;

@me.ele.omniknight.annotation.scope.FragmentScope
@Component(
    modules = SearchOrderFragmentModule.class
)
@RegistryModule(classKey = SearchOrderFragment.class,
    module = "ok_components")
public interface SearchOrderComponent {
  void inject(SearchOrderFragment searchOrderFragment);
}
