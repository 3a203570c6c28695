/*
 * Declares the fragment-scoped injection component for LoginFragment, built from
 * LoginFragmentModule and registered under LoginFragment in the "ok_components" group.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

@Component(modules = me.ele.youcai.supplier.biz.user.LoginFragmentModule.class)
@me.ele.omniknight.annotation.scope.FragmentScope
@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.LoginFragment.class, module = "ok_components")
public interface LoginFragmentComponent {

    void inject(me.ele.youcai.supplier.biz.user.LoginFragment instance);

}
