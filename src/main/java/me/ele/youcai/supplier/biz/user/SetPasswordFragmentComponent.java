package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.scope.ScopeThree;
import me.ele.rc.RegistryModule;

/**
 * Injects SetPasswordFragment. Registered in ok_components with the fragment class as its key.
 */
@ScopeThree
@Component(modules = SetPasswordFragmentModule.class)
@RegistryModule(classKey = SetPasswordFragment.class, module = "ok_components")
public interface SetPasswordFragmentComponent {
    void inject(SetPasswordFragment fragment);
}
