package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

/**
 * Found by the RejectReasonActivity class key, in ActivityScope, built from RejectReasonModule.
 */
@Component(modules = {
        RejectReasonModule.class
})
@ActivityScope
@RegistryModule(classKey = RejectReasonActivity.class, module = "ok_components")
public interface RejectReasonActivityComponent {

    void inject(RejectReasonActivity target);
}
