package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.omniknight.scope.ScopeOne;
import me.ele.rc.RegistryModule;

/**
 * Found by the RejectReasonActivity class key, in ScopeOne, built from RejectReasonModule.
 */
@Component(modules = {
        RejectReasonModule.class
})
@ScopeOne
@RegistryModule(classKey = RejectReasonActivity.class, module = "ok_components")
public interface RejectReasonActivityComponent {

    void inject(RejectReasonActivity target);
}
