/*
 * Declares the activity-scoped injection component for LoginActivity, built from
 * LoginActivityModule and registered under LoginActivity in the "ok_components" group.
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

@Component(modules = me.ele.youcai.supplier.biz.user.LoginActivityModule.class)
@me.ele.omniknight.annotation.scope.ActivityScope
@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.LoginActivity.class, module = "ok_components")
public interface LoginActivityComponent {

    void inject(me.ele.youcai.supplier.biz.user.LoginActivity instance);

}
