/*
 * Declares the activity-scoped injection component for ModifyPasswordActivity, built from
 * ModifyPasswordActivityModule and registered under that activity in "ok_components".
 */
package me.ele.youcai.supplier.biz.user;

import dagger.Component;

@Component(modules = me.ele.youcai.supplier.biz.user.ModifyPasswordActivityModule.class)
@me.ele.omniknight.annotation.scope.ActivityScope
@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.ModifyPasswordActivity.class, module = "ok_components")
public interface ModifyPasswordActivityComponent {

    void inject(me.ele.youcai.supplier.biz.user.ModifyPasswordActivity instance);

}
