package me.ele.youcai.supplier.bu.order;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

/**
 * One component per OrderStatusHolderFragment, found by its class key, in FragmentScope.
 */
@Component(modules = {
        OrderStatusHolderFragmentModule.class
})
@FragmentScope
@RegistryModule(classKey = OrderStatusHolderFragment.class, module = "ok_components")
public interface OrderStatusHolderFragmentComponent {

    void inject(OrderStatusHolderFragment target);
}
