/*
 * Dagger component, scoped with ComponentScope, that fills a LoginManager's injected fields from
 * LoginManagerModule; it is keyed by LoginManager.class under the name ok_components.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@ComponentScope
@Component(modules = LoginManagerModule.class)
@RegistryModule(classKey = LoginManager.class, module = "ok_components")
public interface LoginManagerComponent {
    void inject(LoginManager component);
}
