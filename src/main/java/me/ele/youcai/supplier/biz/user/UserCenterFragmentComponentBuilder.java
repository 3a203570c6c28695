/*
 * For a weakly held support Fragment, returns a Binding that creates a UserCenterFragmentModule
 * and a UserCenterFragmentComponentImpl built around it. The annotation files it under
 * "ok_component_builders", keyed by UserCenterFragment.
 */
package me.ele.youcai.supplier.biz.user;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;

@me.ele.rc.RegistryModule(classKey = me.ele.youcai.supplier.biz.user.UserCenterFragment.class, module = "ok_component_builders")
public class UserCenterFragmentComponentBuilder implements ComponentBuilder<Fragment, UserCenterFragmentComponent, UserCenterFragmentModule> {

    @Override
    public Binding build(final WeakReference<Fragment> reference) {
        return new Binding<UserCenterFragmentComponent, UserCenterFragmentModule>() {

            @Override
            public UserCenterFragmentComponent getComponent() {
                // Each call makes a new module and component, separate from the module that
                // getMethod returns.
                return createComponent();
            }

            @Override
            public UserCenterFragmentModule getMethod() {
                return createModule();
            }

            public UserCenterFragmentComponent createComponent() {
                return UserCenterFragmentComponentImpl.builder().
                        userCenterFragmentModule(createModule())
                        .build();
            }

            public UserCenterFragmentModule createModule() {
                // The fragment is pulled from the weak reference only when the module is created,
                // so the Binding does not keep it alive.
                return new UserCenterFragmentModule(reference.get());
            }

        };
    }

}
