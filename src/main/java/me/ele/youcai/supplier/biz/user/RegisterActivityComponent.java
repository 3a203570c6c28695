package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

/**
 * Registered with RegisterActivity's class as its key in "ok_components"; RegisterActivityModule
 * feeds inject().
 */
@ScopeOne
@RegistryModule(classKey = RegisterActivity.class, module = "ok_components")
@Component(modules = RegisterActivityModule.class)
public interface RegisterActivityComponent {

    void inject(RegisterActivity registerActivity);

}
