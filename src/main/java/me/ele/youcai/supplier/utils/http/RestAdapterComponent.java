/*
 * Component interface registered under the BaseRestAdapter key; it injects UserManager into any
 * BaseRestAdapter subclass.
 */
package me.ele.youcai.supplier.utils.http;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ComponentScope;
import me.ele.rc.RegistryModule;

@Component(modules = RestAdapterModule.class)
@RegistryModule(classKey = BaseRestAdapter.class, module = "ok_components")
@ComponentScope
public interface RestAdapterComponent {

    void injectInto(BaseRestAdapter clients);

}
