/*
 * Activity-scoped Dagger component, registered under the RegisterActivity key, whose inject fills
 * a RegisterActivity from RegisterActivityModule.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(classKey = RegisterActivity.class, module = "ok_components")
@Component(modules = RegisterActivityModule.class)
public interface RegisterActivityComponent {

    void inject(RegisterActivity registerActivity);

}
