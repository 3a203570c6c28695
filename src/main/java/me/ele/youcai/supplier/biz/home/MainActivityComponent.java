/*
 * Activity-scoped Dagger component, registered in ok_components under MainActivity, whose inject
 * fills MainActivity's fields from MainActivityModule.
 */
package me.ele.youcai.supplier.biz.home;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@RegistryModule(
        module = "ok_components",
        classKey = MainActivity.class
)
@Component(modules = MainActivityModule.class)
public interface MainActivityComponent {

    void inject(MainActivity target);

}
