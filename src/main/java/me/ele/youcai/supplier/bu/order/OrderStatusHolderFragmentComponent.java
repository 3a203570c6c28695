package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.omniknight.scope.ScopeThree;
import me.ele.rc.RegistryModule;

/**
 * One component per OrderStatusHolderFragment, found by its class key, in ScopeThree.
 */
@Component(modules = {
        OrderStatusHolderFragmentModule.class
})
@ScopeThree
@RegistryModule(classKey = OrderStatusHolderFragment.class, module = "ok_components")
public interface OrderStatusHolderFragmentComponent {

    void inject(OrderStatusHolderFragment target);
}
