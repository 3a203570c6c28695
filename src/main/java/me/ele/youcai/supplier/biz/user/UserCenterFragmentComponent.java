package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.scope.ScopeThree;
import me.ele.rc.RegistryModule;

/**
 * Injects UserCenterFragment. Registered in ok_components with the fragment class as its key.
 */
@ScopeThree
@Component(modules = UserCenterFragmentModule.class)
@RegistryModule(classKey = UserCenterFragment.class, module = "ok_components")
public interface UserCenterFragmentComponent {
    void inject(UserCenterFragment component);
}
