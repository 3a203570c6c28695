/*
 * Dagger component interface that injects LauncherActivity from LauncherModule, registered under
 * the activity class and scoped per activity.
 */
package me.ele.youcai.supplier.component;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

/**
 * Dagger 的组件
 */

@RegistryModule(classKey = LauncherActivity.class, module = "ok_components")
@Component(modules = LauncherModule.class)
@ActivityScope
public interface LauncherComponent {
    void inject(LauncherActivity activity);
}
