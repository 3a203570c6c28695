package me.ele.youcai.supplier.bu.order;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.b_2;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = OrderManager.class,
    module = "ok_component_builders")
public class OrderBizComponentBuilder
    implements me.ele.omniknight.c<Application, OrderBizComponent, OrderBizModule> {
  @Override
  public b_2 a(final WeakReference<Application> applicationRef) {
    return new b_2() {
      @Override public Object a() {
        return createComponent();
      }

      @Override public Object b() {
        return createModule();
      }

      // Each call builds a new module and component. Nothing is reused between calls.
      public OrderBizComponent createComponent() {
        return DaggerOrderBizComponent.builder().setModule(createModule()).build();
      }

      public OrderBizModule createModule() {
        return new OrderBizModule(applicationRef.get());
      }
    };
  }
}
