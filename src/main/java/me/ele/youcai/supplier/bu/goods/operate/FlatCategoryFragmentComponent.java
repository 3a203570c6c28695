/*
 * Fragment-scoped Dagger component, registered in ok_components under FlatCategoryFragment, whose
 * inject fills that fragment's fields from FlatCategoryFragmentModule.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@FragmentScope
@RegistryModule(
        module = "ok_components",
        classKey = FlatCategoryFragment.class
)
@Component(modules = FlatCategoryFragmentModule.class)
public interface FlatCategoryFragmentComponent {

    void inject(FlatCategoryFragment target);
}
