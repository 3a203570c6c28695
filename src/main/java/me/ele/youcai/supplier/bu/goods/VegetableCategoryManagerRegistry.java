/*
 * Gives the component framework a Binding, keyed by CategoryManager.class, that builds
 * CategoryManager's injection component on demand. Each getComponent call builds a new
 * DaggerVegetableCategoryManagerComponent around a new GoodsModule. getMethod returns yet another
 * module, so the two never share an instance.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Application;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = CategoryManager.class, module = "ok_component_builders")
public class VegetableCategoryManagerRegistry implements ComponentBuilder<Application, GoodsComponent, GoodsModule> {
    @Override
    public Binding build(final WeakReference<Application> applicationRef) {
        return new Binding() {
            @Override
            public Object getComponent() {
                return createComponent();
            }

            @Override
            public Object getMethod() {
                return createModule();
            }


            public GoodsComponent createComponent() {
                return DaggerVegetableCategoryManagerComponent.builder()
                        .setVegetableCategoryManagerModule(createModule())
                        .build();
            }

            public GoodsModule createModule() {
                // The application is held by a weak reference, so GoodsModule receives null if the
                // application has been collected.
                return new GoodsModule(applicationRef.get());
            }

        };
    }
}
