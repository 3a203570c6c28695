/*
 * Dagger component, scoped with FragmentScope, that fills a SetPasswordFragment's injected fields
 * from SetPasswordFragmentModule; it is keyed by SetPasswordFragment.class under the name
 * ok_components.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@FragmentScope
@Component(modules = SetPasswordFragmentModule.class)
@RegistryModule(classKey = SetPasswordFragment.class, module = "ok_components")
public interface SetPasswordFragmentComponent {
    void inject(SetPasswordFragment fragment);
}
