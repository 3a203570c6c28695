/*
 * Registers a builder under the OrderManager key that turns a weak application reference into a
 * Binding. The Binding's getComponent builds a new DaggerOrderBizComponent, and its getMethod
 * returns a new OrderBizModule.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = OrderManager.class,
    module = "ok_component_builders")
public class OrderBizComponentBuilder
    implements me.ele.omniknight.ComponentBuilder<Application, OrderBizComponent, OrderBizModule> {
  @Override
  public Binding build(final WeakReference<Application> applicationRef) {
    return new Binding() {
      @Override public Object getComponent() {
        return createComponent();
      }

      @Override public Object getMethod() {
        return createModule();
      }

      public OrderBizComponent createComponent() {
        // Each call creates a new module and a new component, since nothing is cached in this
        // Binding.
        return DaggerOrderBizComponent.builder().setModule(createModule()).build();
      }

      public OrderBizModule createModule() {
        // The application is read from the weak reference on every call, so a cleared reference
        // hands null to the module constructor.
        return new OrderBizModule(applicationRef.get());
      }
    };
  }
}
