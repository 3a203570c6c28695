package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.scope.ScopeTwo;
import me.ele.rc.RegistryModule;

/**
 * Injects LoginManager. Registered in ok_components with LoginManager as its key.
 */
@ScopeTwo
@Component(modules = LoginManagerModule.class)
@RegistryModule(classKey = LoginManager.class, module = "ok_components")
public interface LoginManagerComponent {
    void inject(LoginManager component);
}
