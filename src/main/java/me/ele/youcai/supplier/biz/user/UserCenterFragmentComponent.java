/*
 * Dagger component, scoped with FragmentScope, that fills a UserCenterFragment's injected fields
 * from UserCenterFragmentModule; it is keyed by UserCenterFragment.class under the name
 * ok_components.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@FragmentScope
@Component(modules = UserCenterFragmentModule.class)
@RegistryModule(classKey = UserCenterFragment.class, module = "ok_components")
public interface UserCenterFragmentComponent {
    void inject(UserCenterFragment component);
}
