/*
 * Builds a Binding for an OperateGoodsFragment held through a weak reference. getMethod returns a
 * fresh OperateGoodsModule. getComponent feeds a separate fresh module into
 * OperateGoodsFragmentComponentImpl, so the two calls never share a module.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(module="ok_component_builders", classKey=OperateGoodsFragment.class)
public class OperateGoodsFragmentBuilder implements ComponentBuilder<Fragment, OperateGoodsComponent, OperateGoodsModule> {
    @Override
    public Binding build(final WeakReference<Fragment> host) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return this.createComponent();
            }

            @Override
            public Object getMethod() {
                return this.createModule();
            }

            public OperateGoodsComponent createComponent() {
                return OperateGoodsFragmentComponentImpl.builder().setModule(this.createModule()).build();
            }

            public OperateGoodsModule createModule() {
                // host.get() returns null once the fragment has been collected, and every call
                // builds a new module.
                return new OperateGoodsModule(host.get());
            }
        };
    }
}
